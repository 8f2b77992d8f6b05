/*
 * Exercises UserActivity in its settings mode and its password modes. In SETTING, the RecyclerView
 * rows share the app, open other screens, clear the cache, rate the app, show the version or log
 * out. FORGET_PWD and NEW_PWD run the SMS-code password reset against the test server and check
 * its length and match rules. open builds the activity for a mode and drains the main looper, and
 * every test calls it before anything reads the activity field. settingRow lays out the list so a
 * row can be found by position, and tap wraps a click that sends a request by passing the server's
 * handled count from before the click to PhoneChangeTest.answered.
 */
package com.selsavex.zixun.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsavex.core.EventBus;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.activity.UserActivity;
import com.selsavex.zixun.activity.other.AppRecommendationActivity;
import com.selsavex.zixun.activity.other.WeiXinPublicActivity;
import com.selsavex.zixun.lab.LabActivity;
import com.selsavex.zixun.share.SharePop;
import com.selsavex.zixun.event.login.LoginEvent;
import com.selsavex.zixun.ui.user.PhoneChangeTest;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ZixunServer;

/**
 * The account pages: settings (the "me" tab's settings icon) and the password reset (the account
 * login's "forgot password").
 */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set by open, and each test calls open first, so the helpers below read it without a null
     * check.
     */
    private UserActivity activity;

    /**
     * mobile is optional, and null leaves the extra out altogether.
     */
    private void open(UserActivity.SingType type, String mobile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class);
        intent.putExtra("SingType", type);
        if (mobile != null) {
            intent.putExtra("mobile", mobile);
        }
        activity = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        // Idling the main looper runs whatever the screen posted during setup before the test
        // looks at it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The same manual measure and layout as the other settings tests, because an unlaid list has
     * no row views for findViewByPosition to return.
     */
    private View settingRow(int position) {
        RecyclerView list = activity.findViewById(R.id.rv_option);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position).findViewById(R.id.ll_layout_conetent);
    }

    private void tap(int id) {
        // handled() is read before the click so that answered gets the count from before the
        // request.
        int before = server.server().handled();
        activity.findViewById(id).performClick();
        PhoneChangeTest.answered(server, before);
    }

    @Test
    public void settingsListTheirRowsAndClearTheCache() throws IOException, InterruptedException {
        open(UserActivity.SingType.SETTING, null);
        assertEquals("更多", ((TextView) activity.findViewById(R.id.heade_title_text)).getText().toString());
        // Seven rows, used here as 0 share, 1 WeChat account, 2 app recommendations, 3 clear
        // cache, 4 market rating, 5 version and 6 log out.
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.rv_option)).getAdapter().getItemCount());
        assertEquals("3.1.10", ((TextView) settingRow(5).findViewById(R.id.tv_small_title_value)).getText().toString());

        // A file placed in the cache directory gives the clear-cache row something to delete, and
        // createNewFile returning true proves it was not there already.
        File cached = new File(UserSession.getCachePath(), "page.html");
        assertTrue(cached.createNewFile());
        settingRow(3).performClick();
        // The files go on another thread, which then posts the toast a second later.
        long end = System.currentTimeMillis() + 3000;
        // Polls for up to three seconds, moving the looper clock on 200 ms per pass so the delayed
        // toast can post; five passes already pass the one-second delay, and the 20 ms sleep gives
        // the worker thread real time to run.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertFalse(cached.exists());
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Drains the looper first so a posted start has run, then names the class of the next started
     * activity; if nothing started, the chained call throws.
     */
    private String opened() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theOtherRowsShareOrOpenTheirPages() {
        open(UserActivity.SingType.SETTING, null);
        settingRow(0).performClick();
        // Row 0 shows the share panel as a PopupWindow, which is dismissed before the next row is
        // tapped.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share instanceof SharePop && share.isShowing());
        share.dismiss();
        settingRow(1).performClick();
        assertEquals(WeiXinPublicActivity.class.getName(), opened());
        settingRow(2).performClick();
        assertEquals(AppRecommendationActivity.class.getName(), opened());
        settingRow(4).performClick();
        // Row 4 starts a market details Intent for this package; only its data is checked, so it
        // is read without opened().
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        // A long click on the version row shows a dialog whose message contains the channel name
        // from UserSession.
        settingRow(5).performLongClick();
        AlertDialog version = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(version).getMessage().toString().contains(UserSession.getChannel(true)));
        version.dismiss();
        // A long click on the screen title opens LabActivity.
        activity.findViewById(R.id.heade_title_text).performLongClick();
        assertEquals(LabActivity.class.getName(), opened());
    }

    @Test
    public void theLastRowLogsOut() {
        // Logs in as user 1 first so the logout row has a session to end.
        PhoneChangeTest.logInAs(server, "1");
        open(UserActivity.SingType.SETTING, null);
        List<Object> events = new ArrayList<>();
        // The subscription is made before the click so that the LoginEvent sent by the logout is
        // collected into events.
        EventBus.getInstance().toObservable().subscribe(events::add);
        settingRow(6).performClick();

        assertFalse(UserSession.isLoggedIn());
        assertFalse(((LoginEvent) events.get(0)).isLogin());
    }

    @Test
    public void thePasswordIsResetWithAnSmsCode() {
        // The mobile extra fills in the number field.
        open(UserActivity.SingType.FORGET_PWD, "13800000001");
        assertEquals("13800000001", ((EditText) activity.findViewById(R.id.register_mobile)).getText().toString());
        tap(R.id.register_getpwbtn);
        assertEquals(activity.getString(R.string.register_dialog_message), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.register_text)).setText(ZixunServer.lastSmsCode("13800000001"));
        // Typing the code the server issued for this number enables the submit button.
        assertTrue(activity.findViewById(R.id.submit_btn).isEnabled());
        tap(R.id.submit_btn);
        // The right code logs in the account that owns this number, user 1.
        assertEquals("1", UserSession.getUserId());

        ((EditText) activity.findViewById(R.id.new_pwd)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.new_pwd_again)).setText("newpass1");
        tap(R.id.new_pwd_submit);
        // The password is checked in the server's me_users record for user 1, not only through the
        // toast.
        assertEquals("newpass1", server.server().byId("me_users", "1").get("password").getAsString());
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNumberWithNoAccountGetsNoCode() {
        // A well-formed number with no account: the server refuses and issues no code.
        open(UserActivity.SingType.FORGET_PWD, "13612345678");
        tap(R.id.register_getpwbtn);

        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ZixunServer.lastSmsCode("13612345678"));
    }

    @Test
    public void aWrongNumberOrCodeGoesNoFurther() {
        // 12345 fails the local number check, so this first click is not wrapped in tap, since no
        // request is expected.
        open(UserActivity.SingType.FORGET_PWD, "12345");
        activity.findViewById(R.id.register_getpwbtn).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.register_mobile)).setText("13800000001");
        tap(R.id.register_getpwbtn);
        String code = ZixunServer.lastSmsCode("13800000001");
        assertNotNull(code);
        ((EditText) activity.findViewById(R.id.register_text)).setText("1111".equals(code) ? "2222" : "1111");
        tap(R.id.submit_btn);
        // No one is logged in, and the number field is still shown, so the screen stays on its
        // first step.
        assertFalse(UserSession.isLoggedIn());
        assertTrue(activity.findViewById(R.id.register_mobile).isShown());
    }

    @Test
    public void aSecondTapDuringTheCountdownSendsNoSecondCode() {
        open(UserActivity.SingType.FORGET_PWD, "13800000001");
        tap(R.id.register_getpwbtn);
        String code = ZixunServer.lastSmsCode("13800000001");
        // Two seconds into the countdown, the button text is the seconds left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView button = activity.findViewById(R.id.register_getpwbtn);
        // the countdown shows the seconds left
        assertTrue(button.getText().toString().matches("\\d+"));

        // a finger's tap, which a disabled button does not take
        int before = server.server().handled();
        // performClick would run the listener whatever the enabled state, so a DOWN and an UP at
        // the button's centre go through dispatchTouchEvent instead.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, button.getWidth() / 2f, button.getHeight() / 2f, 0));
        }
        PhoneChangeTest.answered(server, before);
        // No request is counted, and the last code for the number is unchanged.
        assertEquals(before, server.server().handled());
        assertEquals(code, ZixunServer.lastSmsCode("13800000001"));
    }

    @Test
    public void aShortOrUnmatchedNewPasswordIsRefused() {
        // NEW_PWD opens straight on the new-password step, with no number or code.
        open(UserActivity.SingType.NEW_PWD, null);
        ((EditText) activity.findViewById(R.id.new_pwd)).setText("123");
        ((EditText) activity.findViewById(R.id.new_pwd_again)).setText("123");
        activity.findViewById(R.id.new_pwd_submit).performClick();
        // Three characters is below the 6 to 16 length range, so the length message shows even
        // though both fields match.
        assertEquals("密码为6-16位", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.new_pwd)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.new_pwd_again)).setText("newpass2");
        // newpass1 and newpass2 both pass the length check and differ, which leaves only the match
        // check to fail.
        activity.findViewById(R.id.new_pwd_submit).performClick();

        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
    }
}
