/*
 * Exercises the task centre screen against the fake server, checking both what the screen shows
 * and what the server stored. Each test opens the screen through open(), which waits until the
 * coin count has text, then clicks or taps and waits on the server or the view. account() reads
 * user 1's task record straight from the server, so assertions made after a change see the
 * server's side of it. Buttons inside list rows are reached with tap(), which sends a down and up
 * pair to the list instead of clicking the button.
 */
package com.selsavex.zixun.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qjzx.o2o.R;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.ui.coin.detail.CoinDetailActivity;
import com.selsavex.zixun.ui.coin.intro.CoinIntroActivity;
import com.selsavex.zixun.ui.community.ForumActivity;
import com.selsavex.zixun.ui.user.MobileBindingActivity;
import com.selsavex.zixun.ui.user.PhoneChangeTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        PhoneChangeTest.logInAs(server, "1");
    }

    private TaskCenterActivity open() {
        TaskCenterActivity activity = Robolectric.buildActivity(TaskCenterActivity.class,
                TaskCenterActivity.newIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        // A non-empty coin count is taken as the sign that the first load has landed; each test
        // relies on this before reading other fields.
        server.until(() -> text(activity, R.id.coin_tv).length() > 0);
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonObject account() {
        // Always reads user 1's record, even in a test logged in as another user, which is how the
        // second-user test shows that user 1's coins are untouched.
        return server.server().byId("me_users", "1").getAsJsonObject("task_account");
    }

    /**
     * A tap on the view, which lies in a row of the list, dispatched to the list.
     */
    private static void tap(RecyclerView list, View target) {
        // The coordinates are the target's centre on screen, shifted by the list's screen position
        // into the list's own frame: a 100 by 50 target at (40, 300) in a list at (0, 200) gives
        // (90, 125).
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        int[] listAt = new int[2];
        list.getLocationOnScreen(listAt);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + target.getWidth() / 2f, at[1] + target.getHeight() / 2f, 0);
            event.offsetLocation(-listAt[0], -listAt[1]);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static View rowButton(RecyclerView list, int position) {
        // Finds the row through the layout manager; findViewByPosition gives null for a position
        // with no laid-out view, so the list must be laid out first.
        return list.getLayoutManager().findViewByPosition(position).findViewById(R.id.row_btn);
    }

    @Test
    public void showsCoinsLevelSignInAndTasks() {
        TaskCenterActivity activity = open();
        assertEquals("装修小白", text(activity, R.id.nick_name));
        assertEquals("V2", text(activity, R.id.level_tv));
        assertEquals("距离V3等级还差240", text(activity, R.id.text_view1));
        assertEquals("260", text(activity, R.id.coin_tv));
        assertEquals("¥12.50", text(activity, R.id.balance_tv));
        assertEquals("+10", text(activity, R.id.text_view5));
        assertEquals("1/3", text(activity, R.id.text_view7));
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.recycler_view1)).getAdapter().getItemCount());
        // The newbie list's parent is the section shown while newbie tasks remain; the newbie test
        // later checks that it turns GONE.
        assertEquals(View.VISIBLE, ((View) activity.findViewById(R.id.recycler_view4).getParent()).getVisibility());
    }

    @Test
    public void signingInAddsTheDaysCoinsOnce() {
        TaskCenterActivity activity = open();
        activity.findViewById(R.id.linear_layout3).performClick();
        // One sign-in takes the coins from 260 to 270 and sets signStatus to 1 on the server.
        server.until(() -> "270".equals(text(activity, R.id.coin_tv)));
        assertEquals(1, account().get("signStatus").getAsInt());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_view).getVisibility());
        assertEquals("今日已签到，获得10示例币，已连续签到3天", text(activity, R.id.text_view3));
        // More than a second passes before the repeat tap; the coins staying at 270 afterwards
        // shows that a second sign-in on the same day adds nothing.
        SystemClock.sleep(1100);
        activity.findViewById(R.id.linear_layout3).performClick();
        server.settle();
        assertEquals(270, account().get("qeekaCoins").getAsInt());
    }

    @Test
    public void anotherUserHasTheirOwnAccount() {
        PhoneChangeTest.logInAs(server, "2");
        TaskCenterActivity activity = open();
        assertEquals("设计控", text(activity, R.id.nick_name));
        assertEquals("0", text(activity, R.id.coin_tv));
        activity.findViewById(R.id.linear_layout3).performClick();
        // User 2 starts at 0 and gets the same 10 coins, while user 1's stored coins stay at 260.
        server.until(() -> "10".equals(text(activity, R.id.coin_tv)));
        assertEquals(260, account().get("qeekaCoins").getAsInt());
    }

    @Test
    public void newbieRewardIsClaimedAndPhoneBindingOpens() {
        TaskCenterActivity activity = open();
        RecyclerView newbie = activity.findViewById(R.id.recycler_view4);
        // Row 1 holds a claimable reward: claiming it takes the coins from 260 to 280 and marks
        // that newbie entry's status 1.
        tap(newbie, rowButton(newbie, 1));
        server.until(() -> "280".equals(text(activity, R.id.coin_tv)));
        assertEquals(1, account().getAsJsonArray("newbie").get(1).getAsJsonObject().get("status").getAsInt());
        RecyclerView newbieAgain = activity.findViewById(R.id.recycler_view4);
        newbieAgain.measure(0, 0);
        tap(newbieAgain, rowButton(newbieAgain, 0));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MobileBindingActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2000, started.requestCode);
        // back from binding the phone, the centre reloads; with every newbie task done, the section hides
        account().getAsJsonArray("newbie").get(0).getAsJsonObject().addProperty("status", 1);
        // Delivering the result for the launch made with request code 2000 triggers the reload,
        // which now finds newbie entries 0 and 1 both done.
        shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_OK, null);
        server.until(() -> ((View) activity.findViewById(R.id.recycler_view4).getParent()).getVisibility() == View.GONE);
        assertEquals(View.GONE, ((View) activity.findViewById(R.id.recycler_view4).getParent()).getVisibility());
    }

    @Test
    public void reminderSwitchIsSentAndNeedsNotifications() {
        TaskCenterActivity activity = open();
        activity.findViewById(R.id.switch_btn).performClick();
        // The first tap turns the reminder on, stored as pushStatus 1, and the second turns it off
        // again.
        server.until(() -> account().get("pushStatus").getAsInt() == 1);
        assertEquals("签到提醒已打开", ShadowToast.getTextOfLatestToast());
        // Idling the main looper runs the work the first change queued, so the next tap starts
        // from a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.switch_btn).performClick();
        server.until(() -> account().get("pushStatus").getAsInt() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // With notifications disabled, turning the reminder on fails on the device side: a toast
        // asks for the permission and pushStatus stays 0.
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        activity.findViewById(R.id.switch_btn).performClick();
        server.settle();
        assertEquals("添加提醒失败\n请在系统设置中开启通知权限", ShadowToast.getTextOfLatestToast());
        assertEquals(0, account().get("pushStatus").getAsInt());
    }

    @Test
    public void rowsOpenTheirScreens() {
        TaskCenterActivity activity = open();
        // Tapping the nickname starts the coin intro screen, and tapping the coin count's parent
        // starts the coin detail screen.
        activity.findViewById(R.id.nick_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CoinIntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((View) activity.findViewById(R.id.coin_tv).getParent()).performClick();
        assertEquals(CoinDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.text_view2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sign-in rules dialog is found by its fragment tag only after the looper idles,
        // because fragment transactions are applied asynchronously.
        DialogFragment rules = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sign_in");
        assertNotNull(rules);
        assertEquals("每日签到可获得10示例币\n连续签到7天额外奖励30示例币",
                ((TextView) rules.getView().findViewById(R.id.des_tv)).getText().toString());
        RecyclerView tasks = activity.findViewById(R.id.recycler_view2);
        // The first daily task's button starts the forum screen for a result with request code
        // 2000, the same code the newbie binding uses.
        tap(tasks, rowButton(tasks, 0));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ForumActivity.class.getName(), started.intent.getComponent().getClassName());
        assertTrue(started.requestCode == 2000);
    }
}
