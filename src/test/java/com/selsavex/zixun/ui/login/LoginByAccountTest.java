/*
 * Robolectric tests of account and password login, reached as a user reaches it. Each test starts
 * logged out, opens the phone login screen, clicks its account link and builds the account screen
 * from the intent that click started. logIn fills both fields, clicks login and waits through
 * LoginByPhoneTest.answered until the server's handled count moves past the value read before the
 * click. The tests then check UserSession, the activity result and finishing, or the toast text
 * and the intent a link started.
 */
package com.selsavex.zixun.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.activity.UserActivity;
import com.selsavex.zixun.ui.login.account.LoginByAccountActivity;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone login screen's link opens the account and password login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginByAccountTest {

    @Rule
    public ServerRule server = new ServerRule();

    private LoginByAccountActivity activity;

    @Before
    public void open() {
        // Clears any saved user so a login from an earlier test cannot carry into this one.
        UserSession.saveUser(null);
        LoginByPhoneActivity phone = Robolectric.buildActivity(LoginByPhoneActivity.class,
                LoginByPhoneActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        phone.findViewById(R.id.login_by_account).performClick();
        Intent intent = shadowOf(phone).getNextStartedActivity();
        activity = Robolectric.buildActivity(LoginByAccountActivity.class, intent).setup().get();
    }

    private void logIn(String account, String password) {
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        // Read before the click so answered can tell when the server has taken the login request.
        int before = server.server().handled();
        activity.findViewById(R.id.btn_login).performClick();
        LoginByPhoneTest.answered(server, before);
    }

    @Test
    public void logsInWithAnAccountNameAndPassword() {
        // Checked before logIn types anything, while both fields are still empty.
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
        logIn("weixin_fan", "wx8888");

        assertTrue(UserSession.isLoggedIn());
        assertEquals("3", UserSession.getUserId());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A successful login reports extra_state 200 in the result intent; the 0 default would
        // show the extra was missing.
        assertEquals(200, shadowOf(activity).getResultIntent().getIntExtra("extra_state", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        // The account field also takes a phone number; here it goes with a password the server
        // refuses, so the toast shows and the screen stays open.
        logIn("13800000001", "654321");

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withNoWeChatItsLoginSaysSoAndRegisteringLeadsToThePhoneLogin() {
        activity.findViewById(R.id.iv_login_by_wechat).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // Runs the queued main-thread work before the next click so that click is taken, as in the
        // forgotten-password test.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_login_by_qq).performClick();
        assertEquals("暂不支持QQ登录", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.tv_register).performClick();
        assertEquals("输入手机号，用验证码登录即可注册", ShadowToast.getTextOfLatestToast());
        // Register only shows the hint toast and finishes this screen, sending the user toward
        // phone-code login.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetForTheTypedPhone() {
        ((EditText) activity.findViewById(R.id.et_account)).setText("13800000001");
        activity.findViewById(R.id.tv_forget_pwd).performClick();
        // ButterKnife takes clicks again once the main thread has run.
        shadowOf(Looper.getMainLooper()).idle();

        // The typed account travels as the mobile extra, with SingType set to FORGET_PWD.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UserActivity.SingType.FORGET_PWD, next.getSerializableExtra("SingType"));
        assertEquals("13800000001", next.getStringExtra("mobile"));
    }
}
