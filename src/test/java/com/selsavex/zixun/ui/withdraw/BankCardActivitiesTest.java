/*
 * Checks binding and unbinding a bank card for user 1 on the ServerRule test server. Each screen
 * is reached the way a user reaches it: the cash centre is built, its bank row is tapped once it
 * shows text, and the started intent is used to build the expected activity. The card lives under
 * the user's task_account in the server's me_users store, so the tests seed it and read it there.
 */
package com.selsavex.zixun.ui.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/**
 * Binding and unbinding the card, opened from the cash centre's bank row.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardActivitiesTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        PhoneChangeTest.logInAs(server, "1");
    }

    private JsonObject account() {
        return server.server().byId("me_users", "1").getAsJsonObject("task_account");
    }

    private <T extends Activity> T openFromBankRow(Class<T> type) {
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class,
                WithdrawActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The tap waits until the bank row shows text, so it acts on the account as loaded.
        server.until(() -> ((TextView) withdraw.findViewById(R.id.tv_bank)).length() > 0);
        withdraw.findViewById(R.id.layout_bank).performClick();
        Intent next = shadowOf(withdraw).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, next).setup().get();
        server.settle();
        return activity;
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void cardIsBound() {
        BankBindActivity activity = openFromBankRow(BankBindActivity.class);
        type(activity, R.id.et_user_name, "张三");
        // Focus moves onto the card number and then away from it to the branch field. Leaving the
        // number field is what makes the page look up the bank, and the wait below depends on that
        // lookup.
        activity.findViewById(R.id.et_bank_card_number).requestFocus();
        type(activity, R.id.et_bank_card_number, "6227001234567890");
        activity.findViewById(R.id.et_branch_bank_name).requestFocus();
        server.until(() -> ((EditText) activity.findViewById(R.id.et_bank_name)).length() > 0);
        assertEquals("建设银行", ((EditText) activity.findViewById(R.id.et_bank_name)).getText().toString());
        // Bind stays disabled until the branch name is filled in.
        assertFalse(activity.findViewById(R.id.tv_bind).isEnabled());
        type(activity, R.id.et_branch_bank_name, "北京分行");
        assertTrue(activity.findViewById(R.id.tv_bind).isEnabled());
        activity.findViewById(R.id.tv_bind).performClick();
        server.until(() -> account().has("bank"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("建设银行", account().getAsJsonObject("bank").get("name").getAsString());
    }

    @Test
    public void incompleteCardIsNotSent() {
        BankBindActivity activity = openFromBankRow(BankBindActivity.class);
        type(activity, R.id.et_user_name, "张三");
        type(activity, R.id.et_bank_card_number, "6227001234567890");
        type(activity, R.id.et_bank_name, "  ");
        type(activity, R.id.et_branch_bank_name, "北京分行");
        // clickBind is called directly, so the blank bank name is caught by the bind step itself.
        // Its toast shows and no bank reaches the server.
        activity.clickBind();
        server.settle();
        assertEquals("银行卡信息不全，请核对", ShadowToast.getTextOfLatestToast());
        assertFalse(account().has("bank"));
    }

    @Test
    public void cardIsUnbound() {
        JsonObject bank = new JsonObject();
        bank.addProperty("name", "农业银行");
        bank.addProperty("logo", "");
        bank.addProperty("cardShowNumber", "**** **** **** 4321");
        // The card is seeded before the cash centre opens, so the loaded row leads to the unbind
        // page.
        account().add("bank", bank);
        BankUnbindActivity activity = openFromBankRow(BankUnbindActivity.class);
        // The shown name is the bank name with 储蓄卡 added after it.
        assertEquals("农业银行储蓄卡", ((TextView) activity.findViewById(R.id.iv_bank_name)).getText().toString());
        assertEquals("**** **** **** 4321", ((TextView) activity.findViewById(R.id.iv_bank_card_number)).getText().toString());
        activity.findViewById(R.id.tv_unbind).performClick();
        // Unbinding removes the bank from the account, and the page finishes once the server has
        // answered.
        server.until(activity::isFinishing);
        assertFalse(account().has("bank"));
        assertTrue(activity.isFinishing());
    }
}
