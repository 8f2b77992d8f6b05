/*
 * Drives the phone change screen of a logged-in user through its steps against the ServerRule
 * server. It checks the step markers, the masked numbers, toasts and the user's stored mobile.
 * Each test logs user 1 in, opens the account screen, follows its phone row and starts the screen
 * with the intent that row produced. Clicks go through tap, which waits for the server to handle a
 * new request before the test reads the screen. logInAs, answered and phoneRow are static so other
 * tests reuse them.
 */
package com.selsavex.zixun.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.ui.user.event.CouponClaimEvent;
import com.selsavex.zixun.ui.AccountManagerActivity;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ZixunServer;

/**
 * The account screen opens the phone change for a user whose phone is bound.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneChangeTest {

    @Rule
    public ServerRule server = new ServerRule();

    private PhoneChangeActivity activity;

    /**
     * Logs the user in as a login would: a session on the server, the user and the session in the
     * app.
     */
    public static void logInAs(ServerRule server, String id) {
        // The user record must already exist in the server's "me_users" collection. Its nickName
        // and optional mobile are copied into the app's user, so the screen shows what the server
        // holds.
        JsonObject record = server.server().byId("me_users", id);
        JsonObject session = new JsonObject();
        session.addProperty("id", "session-" + id);
        session.addProperty("user_id", id);
        // The server gets a session tied to the id, and the app saves the same "session-" id.
        // Requests the app sends afterwards therefore match a session the server knows.
        server.server().add("me_sessions", session);
        UserEntity user = new UserEntity();
        user.setId(id);
        user.setNike_name(record.get("nickName").getAsString());
        // A record without a mobile gives a user whose mobile is null.
        user.setMobile(record.has("mobile") ? record.get("mobile").getAsString() : null);
        UserSession.saveUser(user);
        UserSession.saveSession("session-" + id);
    }

    /**
     * Waits for the request the last action started, then for its answer to show.
     */
    public static void answered(ServerRule server, int before) {
        // Waits at most 5000 ms of wall time. The loop ends once the handled count moves past
        // before (for example from 3 to 4) or the deadline passes. Each round runs queued main
        // looper tasks and sleeps 20 ms, so background replies can post back.
        long end = System.currentTimeMillis() + 5000;
        while (server.server().handled() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait without calling settle.
                return;
            }
        }
        server.settle();
    }

    /**
     * The screen the account screen's phone row opens (the "me" tab's "edit" opens the account
     * screen).
     */
    static Intent phoneRow(Class<?> expected) {
        // setup() runs the account screen through create, start and resume, so its views exist
        // before the click.
        AccountManagerActivity account = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        account.findViewById(R.id.account_phone_row).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        // Fails unless the row starts the expected class. The returned intent carries whatever
        // extras the account screen put in it.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Before
    public void open() {
        // User 1's record holds the mobile 13800000001, which the first step's tip shows masked as
        // 138****0001.
        logInAs(server, "1");
        activity = Robolectric.buildActivity(PhoneChangeActivity.class, phoneRow(PhoneChangeActivity.class)).setup().get();
        // Runs tasks queued during setup so the tip text is in place when a test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        // The count is read before the click so answered can tell the request this click started
        // from earlier ones.
        int before = server.server().handled();
        activity.findViewById(id).performClick();
        answered(server, before);
    }

    private void passStep(String phone) {
        if (phone != null) {
            ((EditText) activity.findViewById(R.id.step_phone)).setText(phone);
        }
        // When no new number is typed, the code is read for user 1's bound mobile, which is the
        // first step's case.
        String mobile = phone != null ? phone : "13800000001";
        // The code must be requested first, so that lastSmsCode has a code for this number to
        // return.
        tap(R.id.step_get_code);
        ((EditText) activity.findViewById(R.id.step_code)).setText(ZixunServer.lastSmsCode(mobile));
        tap(R.id.step_submit);
    }

    @Test
    public void changesTheBoundPhoneInThreeSteps() {
        assertEquals("当前绑定手机：138****0001", ((TextView) activity.findViewById(R.id.step_tip)).getText().toString());
        // Passing the first step, which checks the bound phone, selects the second step's marker.
        passStep(null);
        assertTrue(activity.findViewById(R.id.tv_setp2).isSelected());

        // The second step binds the new number. The third marker, the masked message and the
        // server record then all show it.
        passStep("13611112222");
        assertTrue(activity.findViewById(R.id.tv_setp3).isSelected());
        assertEquals("手机号已更换为136****2222", ((TextView) activity.findViewById(R.id.step_message)).getText().toString());
        assertEquals("13611112222", server.server().byId("me_users", "1").get("mobile").getAsString());

        List<Object> events = new ArrayList<>();
        // Subscribing before the done click captures the event that the click posts.
        EventBus.getInstance().toObservable().subscribe(events::add);
        activity.findViewById(R.id.step_done).performClick();
        assertTrue(events.get(0) instanceof CouponClaimEvent);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPhoneOfAnotherAccountIsRefused() {
        passStep(null);
        // 13900000002 belongs to another account in the server's data. The second step refuses it,
        // stays selected, and the stored mobile keeps the old value.
        passStep("13900000002");

        assertEquals("该手机号已绑定其他账号", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.tv_setp2).isSelected());
        assertEquals("13800000001", server.server().byId("me_users", "1").get("mobile").getAsString());
    }

    @Test
    public void aWrongCodeKeepsTheFirstStep() {
        tap(R.id.step_get_code);
        String code = ZixunServer.lastSmsCode("13800000001");
        ((EditText) activity.findViewById(R.id.step_code)).setText("1111".equals(code) ? "2222" : "1111");
        tap(R.id.step_submit);

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.tv_setp1).isSelected());
    }
}
