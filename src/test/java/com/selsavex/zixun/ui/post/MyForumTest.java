/*
 * Robolectric tests of MyForumActivity for a signed-in user, "900" by default. openMyForum saves
 * the user and calls open, which builds the activity and waits until tv_name has text, the sign
 * that the header loaded. A test that changes the user calls open again. Most tests click a header
 * row or button and read the class of the next started activity, idling the main looper between
 * clicks. Two tests check effects in the server store instead.
 */
package com.selsavex.zixun.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonElement;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.ui.coin.intro.CoinIntroActivity;
import com.selsavex.zixun.ui.task.AuthenticationActivity;
import com.selsavex.zixun.ui.task.MedalActivity;
import com.selsavex.zixun.ui.task.TaskCenterActivity;
import com.selsavex.zixun.ui.user.PhoneChangeTest;
import com.selsavex.zixun.ui.withdraw.WithdrawActivity;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyForumTest {

    @Rule
    public ServerRule server = new ServerRule();

    private MyForumActivity activity;

    @Before
    public void openMyForum() {
        UserEntity user = new UserEntity();
        user.setId("900");
        UserSession.saveUser(user);
        open();
    }

    private void open() {
        activity = Robolectric.buildActivity(MyForumActivity.class, MyForumActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        server.until(() -> ((TextView) activity.findViewById(R.id.tv_name)).length() > 0);
    }

    /**
     * PhoneChangeTest.logInAs(server, "1") runs before a second open, so the header checked
     * belongs to the user it leaves logged in.
     */
    @Test
    public void showsMyCircleWithTheLevelAndMedalsOfMyTaskCentre() {
        PhoneChangeTest.logInAs(server, "1");
        open();
        assertEquals("装修小白", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("V2", ((TextView) activity.findViewById(R.id.tv_lv)).getText().toString());
        // Expected values: level V2, 240 short of V3, one medal and two tasks left to do.
        assertEquals("距离V3等级还差240", ((TextView) activity.findViewById(R.id.tv_gap)).getText().toString());
        assertEquals("1枚", ((TextView) activity.findViewById(R.id.tv_honor_count)).getText().toString());
        assertEquals("您还有2个待办任务", ((TextView) activity.findViewById(R.id.tv_wait_task)).getText().toString());
    }

    @Test
    public void readingMyMessagesMarksThemRead() {
        ((CommonTabLayout) activity.findViewById(R.id.tablayout)).setCurrentTab(1);
        activity.findViewById(R.id.tablayout);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        server.until(() -> {
            // Returns false at the first unread message; if the user has no messages, the wait
            // ends at once.
            for (JsonElement message : server.server().filter("forumMessages", "userId", "900")) {
                if (!message.getAsJsonObject().get("read").getAsBoolean()) {
                    return false;
                }
            }
            return true;
        });
        for (JsonElement message : server.server().filter("forumMessages", "userId", "900")) {
            // Asserting false on the negation asserts that read is true.
            assertFalse(!message.getAsJsonObject().get("read").getAsBoolean());
        }
    }

    @Test
    public void theDraftBoxAndThePostButtonOpenTheirScreens() {
        // The toolbar's right text opens the draft box.
        activity.findViewById(R.id.base_toolbar_right_text).performClick();
        assertEquals(DraftListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A second tap counts only after the frame that took the first one.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.edit_btn).performClick();
        // Idles a second after the tap before the started activity is read; the writer's intent
        // should carry extra_from 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent write = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewWritePosterActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(5, write.getIntExtra("extra_from", 0));
    }

    @Test
    public void theHeaderRowsOpenTheirScreens() {
        // rows and screens pair by index: clicking rows[i] should start screens[i].
        int[] rows = {R.id.ly_tast_center, R.id.ly_my_assets, R.id.tv_lv, R.id.tv_honor_count, R.id.img_icon1};
        String[] screens = {TaskCenterActivity.class.getName(), WithdrawActivity.class.getName(),
                CoinIntroActivity.class.getName(), MedalActivity.class.getName(), AuthenticationActivity.class.getName()};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(screens[i], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Idles after each click so the next click is counted, as the draft box test does.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theVideoButtonOpensTheRecorderOnceCameraAndMicrophoneAreAllowed() {
        // Both permissions are granted before the tap, so the recorder should start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.video_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), record.getComponent().getClassName());
    }

    @Test
    public void aPostWrittenFromMyForumShowsInMyPosts() {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        NewWritePosterActivity writer = Robolectric.buildActivity(NewWritePosterActivity.class,
                NewWritePosterActivity.createIntent(activity, "", 5)).setup().get();
        ((android.widget.EditText) writer.findViewById(R.id.edit_title)).setText("我的第一帖");
        ((android.widget.EditText) writer.findViewById(R.id.edit_content)).setText("你好");
        writer.findViewById(R.id.base_toolbar_right_text).performClick();
        android.support.v7.widget.RecyclerView posts = (android.support.v7.widget.RecyclerView) activity.tabFragments.get(0).getView().findViewById(R.id.recycler_view);
        // Waits for the adapter to fill and for the fragment's items to hold exactly one entry,
        // the new post.
        server.until(() -> posts.getAdapter().getItemCount() > 0 && ((MyForumTab1Fragment) activity.tabFragments.get(0)).items.size() == 1);

        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("我的第一帖", ((MyForumTab1Fragment) activity.tabFragments.get(0)).items.get(0).getTitle());
    }
}
