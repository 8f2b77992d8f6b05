/*
 * Robolectric tests of phone number and SMS code login against the ServerRule server. requestCode
 * and logIn type into a field, click and wait through answered. The code to type comes from
 * ZixunServer.lastSmsCode, which the tests treat as the latest code sent to that number and null
 * when none was sent. Tests check the saved session against the server's me_sessions and me_users
 * rows, the prompt text and the button states. The last test checks that a LoginRequiredEvent
 * posted while another screen is open starts this one. The account and quick-login tests reuse
 * answered.
 */
package com.selsavex.zixun.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selsavex.core.EventBus;
import com.selsavex.core.network.event.LoginRequiredEvent;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.lab.LabActivity;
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

import server.ZixunServer;

@RunWith(RobolectricTestRunner.class)
public class LoginByPhoneTest {

    @Rule
    public ServerRule server = new ServerRule();

    private LoginByPhoneActivity activity;

    @Before
    public void open() {
        UserSession.saveUser(null);
        activity = Robolectric.buildActivity(LoginByPhoneActivity.class,
                LoginByPhoneActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /**
     * Waits for the request the last action started (the first one of a run takes a while to
     * leave), then for its answer to show.
     */
    static void answered(ServerRule server, int before) {
        // A five-second limit ends the wait when no request ever reaches the server, so the test
        // fails on its asserts instead of hanging.
        long end = System.currentTimeMillis() + 5000;
        // Stops as soon as handled() differs from the count read before the action, meaning the
        // server has taken at least one more request.
        while (server.server().handled() == before && System.currentTimeMillis() < end) {
            // Each pass runs pending main-thread work, then sleeps 20 ms to give the request time
            // to arrive.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt returns at once, skipping settle.
                return;
            }
        }
        // Also reached when the five seconds run out, so the asserts see whatever state the screen
        // is in then.
        server.settle();
    }

    private void requestCode(String phone) {
        int before = server.server().handled();
        ((EditText) activity.findViewById(R.id.login_phone)).setText(phone);
        activity.findViewById(R.id.login_get_code).performClick();
        answered(server, before);
    }

    private void logIn(String code) {
        int before = server.server().handled();
        ((EditText) activity.findViewById(R.id.login_code)).setText(code);
        activity.findViewById(R.id.login_submit).performClick();
        answered(server, before);
    }

    private String prompt() {
        return ((TextView) activity.findViewById(R.id.login_prompt)).getText().toString();
    }

    @Test
    public void logsInWithTheCodeTheServerSent() {
        requestCode("13800000001");
        // Types the code the server recorded for this number, so the test does not depend on how
        // codes are made.
        logIn(ZixunServer.lastSmsCode("13800000001"));

        assertTrue(UserSession.isLoggedIn());
        assertEquals("1", UserSession.getUserId());
        assertEquals("装修小白", UserSession.getUserInfo().getNike_name());
        // The session id the app saved must match a server session owned by user 1.
        assertEquals("1", server.server().find("me_sessions", "id", UserSession.getSessionId()).get("user_id").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewNumberGetsAnAccount() {
        requestCode("13712345678");
        logIn(ZixunServer.lastSmsCode("13712345678"));

        // A new number gets a nickname built from its last four digits: 13712345678 gives
        // "用户5678".
        assertEquals("用户5678", UserSession.getUserInfo().getNike_name());
        assertEquals(UserSession.getUserId(), server.server().find("me_users", "mobile", "13712345678").get("id").getAsString());
    }

    @Test
    public void aWrongCodeIsRefused() {
        requestCode("13800000001");
        // Picks a code that surely differs from the one sent: "000000", or "111111" when "000000"
        // was the code sent.
        logIn("000000".equals(ZixunServer.lastSmsCode("13800000001")) ? "111111" : "000000");

        assertEquals("验证码错误", prompt());
        assertFalse(UserSession.isLoggedIn());
        // After the refusal the submit button is enabled again so the user can retry.
        assertTrue(activity.findViewById(R.id.login_submit).isEnabled());
    }

    @Test
    public void aPhoneNumberIsCheckedBeforeAnyRequest() {
        ((EditText) activity.findViewById(R.id.login_phone)).setText("12345");
        activity.findViewById(R.id.login_get_code).performClick();
        // No request goes out here, so settle is used rather than answered, which would wait five
        // seconds for a handled count that never moves.
        server.settle();

        assertEquals(activity.getString(R.string.input_corrected_mobile), prompt());
        // A null code shows the server never got a request for the short number.
        assertNull(ZixunServer.lastSmsCode("12345"));
    }

    @Test
    public void aSecondCodeWithinAMinuteIsRefused() {
        requestCode("13900000002");
        String first = ZixunServer.lastSmsCode("13900000002");
        // Forces the button back on so a second request can go out within the same minute.
        activity.findViewById(R.id.login_get_code).setEnabled(true);
        int before = server.server().handled();
        activity.findViewById(R.id.login_get_code).performClick();
        answered(server, before);

        assertEquals("发送太频繁，请输入图形验证码", prompt());
        // After the refusal the button is off and the first code is still the latest, so no new
        // SMS was sent.
        assertFalse(activity.findViewById(R.id.login_get_code).isEnabled());
        assertEquals(first, ZixunServer.lastSmsCode("13900000002"));
    }

    @Test
    public void aScreenAskingForLoginOpensThisOne() {
        LabActivity screen = Robolectric.buildActivity(LabActivity.class).setup().get();
        // LabActivity stands for any open screen; the event posted while it is in front must start
        // the phone login from it.
        EventBus.getInstance().post(new LoginRequiredEvent());
        server.settle();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginByPhoneActivity.class.getName(), next.getComponent().getClassName());
    }
}
