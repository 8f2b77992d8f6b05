/*
 * Checks the cash centre for user 1 on the ServerRule test server: its balance, its bank row, its
 * history list, and each path a withdrawal can take. The account sits under task_account in the
 * me_users store. It starts with 12.50 cash, no card and one history entry, and it counts as
 * unverified until a test sets verifyStatus. withdraw types an amount, taps the button and
 * settles. The result then shows either as a dialog fragment, looked up by its class's simple
 * name, or as a toast.
 */
package com.selsavex.zixun.ui.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qjzx.o2o.R;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.ui.user.PhoneChangeTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        PhoneChangeTest.logInAs(server, "1");
    }

    private WithdrawActivity open() {
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class,
                WithdrawActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The wait lasts until the balance text is filled, meaning the account has loaded.
        server.until(() -> ((TextView) activity.findViewById(R.id.tv_balance)).length() > 0);
        return activity;
    }

    private JsonObject account() {
        return server.server().byId("me_users", "1").getAsJsonObject("task_account");
    }

    /**
     * Puts a verified status and a bound card straight into the server store. Tests call this
     * before open so that the page loads both.
     */
    private void verifiedWithCard() {
        account().addProperty("verifyStatus", 1);
        JsonObject bank = new JsonObject();
        bank.addProperty("name", "工商银行");
        bank.addProperty("logo", "");
        bank.addProperty("cardShowNumber", "**** **** **** 1234");
        account().add("bank", bank);
    }

    private void withdraw(WithdrawActivity activity, String amount) {
        ((EditText) activity.findViewById(R.id.et_amount)).setText(amount);
        activity.findViewById(R.id.tv_withdraw).performClick();
        server.settle();
    }

    private DialogFragment dialog(WithdrawActivity activity, Class<?> type) {
        // The tag is the dialog class's simple name, and the result is null when that dialog is
        // not added.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    @Test
    public void showsBalanceCardAndWithdrawals() {
        WithdrawActivity activity = open();
        assertEquals("¥12.50", ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("未绑定银行卡", ((TextView) activity.findViewById(R.id.tv_bank)).getText().toString());
        assertEquals(1, ((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void withdrawalMovesCashToTheCard() {
        verifiedWithCard();
        WithdrawActivity activity = open();
        withdraw(activity, "5");
        // Withdrawing 5 from 12.50 leaves 7.50. The wait lasts until the balance text shows that
        // amount, then the success dialog and a new history entry of 5 at index 0 are checked.
        server.until(() -> "¥7.50".equals(((TextView) activity.findViewById(R.id.tv_balance)).getText().toString()));
        assertNotNull(dialog(activity, com.selsavex.zixun.ui.dialog.withdraw.WithdrawSuccessDialog.class));
        assertEquals(7.5, account().get("freeCash").getAsDouble(), 0.001);
        assertEquals("¥7.50", ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals(5.0, account().getAsJsonArray("cashHistory").get(0).getAsJsonObject().get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void moreThanTheBalanceShowsTheFailedDialog() {
        verifiedWithCard();
        WithdrawActivity activity = open();
        withdraw(activity, "20");
        DialogFragment failed = dialog(activity, com.selsavex.zixun.ui.dialog.withdraw.WithdrawFailedDialog.class);
        // An amount of 20 is more than 12.5, so the failed dialog shows and the account is left
        // unchanged. Its title gives the balance as 12.5, without the two decimals used in the
        // balance text.
        assertEquals("余额不足12.5", ((TextView) failed.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(12.5, account().get("freeCash").getAsDouble(), 0.001);
    }

    @Test
    public void unverifiedUserIsAskedForTheIdentityCheck() {
        WithdrawActivity activity = open();
        // Without verifyStatus, the withdrawal opens the identity dialog and leaves the cash as it
        // was. The dialog's auth button then starts AuthenticationActivity.
        withdraw(activity, "5");
        DialogFragment prompt = dialog(activity, com.selsavex.zixun.ui.dialog.withdraw.IdentityAuthDialog.class);
        assertEquals(12.5, account().get("freeCash").getAsDouble(), 0.001);
        prompt.getView().findViewById(R.id.tv_auth).performClick();
        assertEquals(com.selsavex.zixun.ui.task.AuthenticationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withdrawalRefusedByTheServerShowsItsAnswer() {
        verifiedWithCard();
        WithdrawActivity activity = open();
        // the cash was spent elsewhere after the page loaded
        account().addProperty("freeCash", 2.0);
        withdraw(activity, "5");
        // The page still holds the 12.50 it loaded, so it sends the request. The server refuses it
        // and its message shows as the toast. No success dialog appears, and neither the cash nor
        // the one-entry history changes.
        server.until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(activity, com.selsavex.zixun.ui.dialog.withdraw.WithdrawSuccessDialog.class));
        assertEquals(2.0, account().get("freeCash").getAsDouble(), 0.001);
        assertEquals(1, account().getAsJsonArray("cashHistory").size());
    }

    @Test
    public void cardIsBoundFromTheDialogWithItsBankLookedUp() {
        // The account is verified but has no card, so the withdrawal opens the bind dialog instead
        // of sending a request.
        account().addProperty("verifyStatus", 1);
        WithdrawActivity activity = open();
        withdraw(activity, "5");
        DialogFragment bind = dialog(activity, com.selsavex.zixun.ui.dialog.withdraw.BindBankCardDialog.class);
        ((EditText) bind.getView().findViewById(R.id.et_user_name)).setText("张三");
        EditText number = bind.getView().findViewById(R.id.et_bank_card_number);
        number.requestFocus();
        number.setText("6222021234567890");
        // Moving focus off the card number makes the dialog look up the bank, and the test waits
        // until the bank name field is filled.
        bind.getView().findViewById(R.id.et_branch_bank_name).requestFocus();
        server.until(() -> ((EditText) bind.getView().findViewById(R.id.et_bank_name)).length() > 0);
        assertEquals("工商银行", ((EditText) bind.getView().findViewById(R.id.et_bank_name)).getText().toString());
        ((EditText) bind.getView().findViewById(R.id.et_branch_bank_name)).setText("上海分行");
        bind.getView().findViewById(R.id.tv_bind).performClick();
        // After binding, the bank row shows the bank name, then 储蓄卡, then the masked number ending
        // in the card's last four digits, 7890.
        server.until(() -> ((TextView) activity.findViewById(R.id.tv_bank)).getText().toString().contains("7890"));
        assertEquals("**** **** **** 7890", account().getAsJsonObject("bank").get("cardShowNumber").getAsString());
        assertEquals("工商银行储蓄卡 **** **** **** 7890", ((TextView) activity.findViewById(R.id.tv_bank)).getText().toString());
    }

    @Test
    public void cardOfAnUnknownBankGetsItsBankChosen() {
        account().addProperty("verifyStatus", 1);
        WithdrawActivity activity = open();
        withdraw(activity, "5");
        DialogFragment bind = dialog(activity, com.selsavex.zixun.ui.dialog.withdraw.BindBankCardDialog.class);
        EditText number = bind.getView().findViewById(R.id.et_bank_card_number);
        number.requestFocus();
        // A number whose bank is not found opens the bank selection dialog once focus leaves the
        // field.
        number.setText("9999001234567890");
        bind.getView().findViewById(R.id.et_user_name).requestFocus();
        server.until(() -> dialog(activity, com.selsavex.zixun.ui.dialog.withdraw.SelectBankDialog.class) != null);
        DialogFragment select = dialog(activity, com.selsavex.zixun.ui.dialog.withdraw.SelectBankDialog.class);
        android.view.ViewGroup rows = select.getView().findViewById(R.id.layout_parent);
        // The third row, at index 2, is chosen. Its name only fills the bank name field, and
        // nothing is bound on the server.
        rows.getChildAt(2).findViewById(R.id.layout_item).performClick();
        // lets ButterKnife's click debouncing enable clicks again
        server.settle();
        assertEquals("中国银行2", ((EditText) bind.getView().findViewById(R.id.et_bank_name)).getText().toString());
        assertFalse(account().has("bank"));
    }

    @Test
    public void bankRowOpensBindingOrTheBoundCard() {
        WithdrawActivity activity = open();
        activity.findViewById(R.id.layout_bank).performClick();
        assertEquals(BankBindActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        verifiedWithCard();
        // The card was seeded after the first page had loaded, so the page is opened again to load
        // it. Its row then starts a page that carries the card as the intent.extra.BANK_ENTITY
        // extra.
        activity = open();
        activity.findViewById(R.id.layout_bank).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasExtra("intent.extra.BANK_ENTITY"));
    }
}
