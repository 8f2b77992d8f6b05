/*
 * Logs in user 3, who has no phone, opens the phone binding screen and runs the send-code and bind
 * flow against the fake server. bind() types a phone, requests a code, reads the code the server
 * issued for that phone and submits it. When the phone already belongs to user 2, choose()
 * confirms the dialog, opens the account choice screen from the captured intent and submits the
 * page of one bind type. Other tests cover phone checks made before any request, a wrong code, and
 * the picture captcha asked for on a second code request.
 */
package com.selsavex.zixun.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.account.MergeAccountEntity;
import com.selsavex.zixun.ui.dialog.login.CaptchaDialog;
import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.util.ConfirmDialog;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.MeEndpoints;
import server.ZixunServer;

/**
 * The account screen (and the task centre's newbie task) opens the phone binding for a user with
 * no phone: user 3 logged in by account and password.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileBindingTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Rebuilt for every test by open(), after user 3 is logged in.
     */
    private MobileBindingActivity activity;

    @Before
    public void open() {
        PhoneChangeTest.logInAs(server, "3");
        activity = Robolectric.buildActivity(MobileBindingActivity.class,
                PhoneChangeTest.phoneRow(MobileBindingActivity.class)).setup().get();
    }

    private void tap(int id) {
        // The handled count is read before the click, so PhoneChangeTest.answered waits relative
        // to the requests that click sends.
        int before = server.server().handled();
        activity.findViewById(id).performClick();
        PhoneChangeTest.answered(server, before);
    }

    private void bind(String phone) {
        ((EditText) activity.findViewById(R.id.edit_text1)).setText(phone);
        // tap() waits for the send request to be answered, so the code read next is the one issued
        // for this phone.
        tap(R.id.text_view);
        ((EditText) activity.findViewById(R.id.edit_text2)).setText(ZixunServer.lastSmsCode(phone));
        tap(R.id.bottom_btn);
    }

    @Test
    public void bindsANewPhone() {
        bind("13711110000");

        // The server record now holds the phone, a toast points to the coin reward, and the screen
        // closes.
        assertEquals("13711110000", server.server().byId("me_users", "3").get("mobile").getAsString());
        assertEquals("绑定成功，前往领取示例币", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** Binds user 2's phone, confirms choosing an account and picks the one of the given bind type. */
    private AccountSelectionActivity choose(String bindType) {
        bind("13900000002");
        // Binding user 2's phone raises a confirm dialog, and confirming it starts the account
        // choice screen.
        ConfirmDialog.getInstance().getConfirmButton().performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountSelectionActivity.class.getName(), next.getComponent().getClassName());
        // The merge data lists the accounts to pick from, and entry 1 carries user 2's nickname.
        MergeAccountEntity merge = next.getParcelableExtra("extra_data");
        assertEquals("设计控", merge.getAccountList().get(1).getNickName());

        AccountSelectionActivity selection = Robolectric.buildActivity(AccountSelectionActivity.class, next).setup().get();
        // Idling lets the pager attach its account pages before the loop looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        int before = server.server().handled();
        // Only pages with arguments are candidates, and only the page whose account bind type
        // equals the argument is submitted.
        for (Fragment page : selection.getSupportFragmentManager().getFragments()) {
            if (page.getArguments() != null && bindType.equals(((com.selsavex.zixun.model.account.AccountEntity)
                    page.getArguments().getParcelable("account")).getBindType())) {
                page.getView().findViewById(R.id.account_sel_submit).performClick();
            }
        }
        PhoneChangeTest.answered(server, before);
        return selection;
    }

    @Test
    public void aPhoneOfAnotherAccountLeadsToChoosingOne() {
        AccountSelectionActivity selection = choose("2");

        // Picking bind type 2 deletes user 3, logs the session out and starts the home screen.
        assertNull(server.server().byId("me_users", "3"));
        assertFalse(UserSession.isLoggedIn());
        assertEquals(HomeActivity.class.getName(), shadowOf(selection).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keepingThisAccountTakesThePhoneOver() {
        AccountSelectionActivity selection = choose("1");

        // Picking bind type 1 moves the phone to user 3, removes user 2 and keeps the session
        // logged in.
        assertEquals("13900000002", server.server().byId("me_users", "3").get("mobile").getAsString());
        assertNull(server.server().byId("me_users", "2"));
        assertEquals("绑定成功，前往领取示例币", ShadowToast.getTextOfLatestToast());
        assertTrue(UserSession.isLoggedIn());
        assertTrue(selection.isFinishing());
    }

    @Test
    public void aWrongPhoneGetsNoCodeAndAWrongCodeBindsNothing() {
        ((EditText) activity.findViewById(R.id.edit_text1)).setText("12345678901");
        ((EditText) activity.findViewById(R.id.edit_text2)).setText("1234");
        // The malformed number is rejected before any request, so a plain click is enough and no
        // request wait is needed.
        activity.findViewById(R.id.text_view).performClick();
        assertEquals("请填写正确手机号", ShadowToast.getTextOfLatestToast());
        // Placed at the top, below the bars: 44dp + 49dp.
        assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());
        assertEquals(93, ShadowToast.getLatestToast().getYOffset());
        // Even with a code typed in, the bind button is still disabled after the rejected number.
        assertFalse(activity.findViewById(R.id.bottom_btn).isEnabled());
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.edit_text1)).setText("13711110000");
        tap(R.id.text_view);
        String code = ZixunServer.lastSmsCode("13711110000");
        assertNotNull(code);
        ((EditText) activity.findViewById(R.id.edit_text2)).setText("1234".equals(code) ? "4321" : "1234");
        // The typed code is chosen to differ from the issued one: 4321 when the server issued
        // 1234, otherwise 1234.
        tap(R.id.bottom_btn);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves user 3 without a mobile field and the screen open.
        assertFalse(server.server().byId("me_users", "3").has("mobile"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSecondCodeWithinAMinuteAsksForTheImageCaptcha() {
        ((EditText) activity.findViewById(R.id.edit_text1)).setText("13711110000");
        tap(R.id.text_view);
        String first = ZixunServer.lastSmsCode("13711110000");
        // The send button is re-enabled by hand, so the second request goes out at once.
        activity.findViewById(R.id.text_view).setEnabled(true);
        tap(R.id.text_view);

        CaptchaDialog dialog = (CaptchaDialog) activity.getSupportFragmentManager().findFragmentByTag("CaptchaDialog");
        assertEquals("发送太频繁，请输入图形验证码", ((TextView) dialog.getView().findViewById(R.id.tv_error_msg)).getText().toString());
        // The captcha prompt takes the place of a second SMS, so the stored code is still the
        // first one.
        assertEquals(first, ZixunServer.lastSmsCode("13711110000"));

        ((EditText) dialog.getView().findViewById(R.id.verify_code_view)).setText(MeEndpoints.captchaText(server.server(), "session-3"));
        int before = server.server().handled();
        // Submitting the picture text that the server holds for session-3 lets the second code be
        // sent.
        dialog.getView().findViewById(R.id.btn_submit).performClick();
        PhoneChangeTest.answered(server, before);
        assertFalse(first.equals(ZixunServer.lastSmsCode("13711110000")));
    }

    @Test
    public void aNewPictureOnRequestAndAWrongCaptchaSendsNoCode() {
        ((EditText) activity.findViewById(R.id.edit_text1)).setText("13711110000");
        tap(R.id.text_view);
        String first = ZixunServer.lastSmsCode("13711110000");
        activity.findViewById(R.id.text_view).setEnabled(true);
        tap(R.id.text_view);
        CaptchaDialog dialog = (CaptchaDialog) activity.getSupportFragmentManager().findFragmentByTag("CaptchaDialog");
        String shown = MeEndpoints.captchaText(server.server(), "session-3");
        int before = server.server().handled();
        // Tapping the picture asks for a new captcha, so the server's expected text changes.
        dialog.getView().findViewById(R.id.iv_captcha).performClick();
        PhoneChangeTest.answered(server, before);
        assertNotEquals(shown, MeEndpoints.captchaText(server.server(), "session-3"));

        ((EditText) dialog.getView().findViewById(R.id.verify_code_view)).setText("wrong");
        before = server.server().handled();
        dialog.getView().findViewById(R.id.btn_submit).performClick();
        PhoneChangeTest.answered(server, before);
        // The dialog is looked up again by its tag before its error text is read.
        dialog = (CaptchaDialog) activity.getSupportFragmentManager().findFragmentByTag("CaptchaDialog");
        assertEquals("图形验证码错误", ((TextView) dialog.getView().findViewById(R.id.tv_error_msg)).getText().toString());
        assertEquals(first, ZixunServer.lastSmsCode("13711110000"));
    }
}
