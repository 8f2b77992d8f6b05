/*
 * Drives the invite screen for question "1": the replier list by category, inviting a replier, and
 * FeePayDialog, whose fee choices and custom amount are checked while no payment ever completes.
 * open settles against the handled count from before setup. root gives the decor view that QaViews
 * searches, and replier rows are found by name with QaViews.inRow. openFeeDialog taps a replier's
 * pay button and returns the dialog's view, looked up by its "FeePayDialog" tag.
 */
package com.selsavex.zixun.ui.wenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.qjzx.o2o.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sending a question to repliers (the question page's invite button opens this screen), for free
 * or with a fee that is never paid here.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteToReplyTest {

    @Rule
    public ServerRule server = new ServerRule();

    private InviteToReplyActivity open(String questionId) {
        // The baseline is read before setup because the screen loads its repliers while starting.
        int before = server.server().handled();
        InviteToReplyActivity activity = Robolectric.buildActivity(InviteToReplyActivity.class,
                InviteToReplyActivity.newIntent(RuntimeEnvironment.getApplication(), questionId)).setup().get();
        QaViews.settle(server, before);
        return activity;
    }

    private View root(InviteToReplyActivity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void showsTheRepliersOfTheChosenCategory() {
        // Signed out, the default category lists "装修老李" but not "设计师小周".
        QaViews.logOut();
        InviteToReplyActivity activity = open("1");
        assertNotNull(QaViews.text(root(activity), "装修老李"));
        assertNull(QaViews.text(root(activity), "设计师小周"));

        // Clicking the parent of the "设计师" label switches the category, and the two names swap.
        QaViews.clickAndSettle(server, ((View) QaViews.text(root(activity), "设计师").getParent()));
        assertNotNull(QaViews.text(root(activity), "设计师小周"));
        assertNull(QaViews.text(root(activity), "装修老李"));
    }

    @Test
    public void invitesAReplier() {
        QaViews.logIn("303");
        InviteToReplyActivity activity = open("1");
        QaViews.clickAndSettle(server, QaViews.inRow(root(activity), "装修老李", R.id.invite_btn));

        // The invite record ties question "1" to user "301", the row of "装修老李", from the signed-in
        // "303".
        assertNotNull(server.server().find("invites", "questionId", "1", "userId", "301", "fromUserId", "303"));
        // The button is looked up again after settling. It must read "已邀请" and be disabled, so the
        // same replier cannot be invited twice from this screen.
        TextView button = (TextView) QaViews.inRow(root(activity), "装修老李", R.id.invite_btn);
        assertEquals("已邀请", button.getText().toString());
        assertFalse(button.isEnabled());
    }

    @Test
    public void invitingNeedsALogin() {
        QaViews.logOut();
        InviteToReplyActivity activity = open("1");
        // The invite count stays at the 1 the server already holds, so the signed-out tap adds
        // nothing and only starts login.
        QaViews.click(QaViews.inRow(root(activity), "装修老李", R.id.invite_btn));
        server.settle();

        assertEquals(LoginByPhoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.server().list("invites").size());
    }

    private View openFeeDialog(InviteToReplyActivity activity) {
        // The dialog is looked up by tag only after settle. If it was not shown, the lookup
        // returns null and getView fails.
        QaViews.click(QaViews.inRow(root(activity), "装修老李", R.id.pay_btn));
        server.settle();
        FeePayDialog dialog = (FeePayDialog) activity.getSupportFragmentManager().findFragmentByTag("FeePayDialog");
        return dialog.getView();
    }

    @Test
    public void thePaymentNeverCompletesAndTheDialogSaysSo() {
        QaViews.logIn("303");
        InviteToReplyActivity activity = open("1");
        View dialog = openFeeDialog(activity);
        assertEquals("装修老李", ((TextView) dialog.findViewById(R.id.nike_name)).getText().toString());

        // Choosing fee2 and settling leaves pay_state visible with "支付未完成：未支付".
        QaViews.clickAndSettle(server, dialog.findViewById(R.id.fee2));
        TextView state = (TextView) dialog.findViewById(R.id.pay_state);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals("支付未完成：未支付", state.getText().toString());
    }

    @Test
    public void aCustomFeeMustBeAtMostOneHundred() {
        QaViews.logIn("303");
        View dialog = openFeeDialog(open("1"));
        // The check runs as the text changes, so no settle is needed. 150 is over 100, which shows
        // fee_error and disables pay_btn, and 20 enables the button again.
        QaViews.click(dialog.findViewById(R.id.custom_fee));
        ((EditText) dialog.findViewById(R.id.fee_custom)).setText("150");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.fee_error).getVisibility());
        assertFalse(dialog.findViewById(R.id.pay_btn).isEnabled());

        ((EditText) dialog.findViewById(R.id.fee_custom)).setText("20");
        assertTrue(dialog.findViewById(R.id.pay_btn).isEnabled());
    }

    @Test
    public void payingLoggedOutOpensTheLoginAndKeepsTheDialog() {
        QaViews.logOut();
        InviteToReplyActivity activity = open("1");
        View dialog = openFeeDialog(activity);
        // Signed out, choosing fee1 starts LoginByPhoneActivity while the dialog stays in the
        // fragment manager under its tag.
        QaViews.click(dialog.findViewById(R.id.fee1));
        server.settle();

        assertEquals(LoginByPhoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("FeePayDialog"));
    }
}
