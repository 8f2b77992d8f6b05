/*
 * Exercises the video feed screen: its two ordering tabs, paging at the end of the list, clicks on
 * a row's cover, avatar and follow button, and the toast shown when loading fails. open builds and
 * settles the activity and lays it out with VideoDetailTest.layout. firstTitle reads the first
 * laid-out row, so every ordering check needs a layout after the data changes.
 */
package com.selsavex.zixun.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.ui.qjaccount.InfoUserActivity;
import com.selsavex.zixun.util.AppConfig;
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

@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signedOut() {
        UserSession.saveUser(null);
    }

    private VideoListActivity open() {
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class,
                VideoListActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        server.settle();
        VideoDetailTest.layout(activity);
        return activity;
    }

    /**
     * getChildAt(0) is the first attached row, which right after a layout at the top of the list
     * is the feed's first item.
     */
    private static String firstTitle(VideoListActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void showsTheHottestVideosAndTheNewestOnTheTimeTab() {
        VideoListActivity activity = open();
        assertEquals("视频", ((TextView) activity.findViewById(R.id.base_toolbar_title)).getText().toString());
        assertEquals("小阳台变身洗衣房", firstTitle(activity));
        assertTrue(VideoDetailTest.shows(activity.findViewById(R.id.recycler_view), "小户型收纳"));

        // tv_time switches to the newest ordering. After a settle and a fresh layout, the first
        // title changes from "小阳台变身洗衣房" to "全屋定制避坑".
        activity.findViewById(R.id.tv_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        server.settle();
        VideoDetailTest.layout(activity);

        assertEquals("全屋定制避坑", firstTitle(activity));
    }

    @Test
    public void theNextPageComesAtTheFeedsEnd() {
        VideoListActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Each pass scrolls far past the end, where scrolling stops at the last row. It then
        // settles whatever that reaching the end asked for and lays the list out again. After
        // three passes "全屋定制避坑" must be among the rows.
        for (int i = 0; i < 3; i++) {
            list.scrollBy(0, 100000);
            server.settle();
            VideoDetailTest.layout(activity);
        }

        assertTrue(VideoDetailTest.shows(list, "全屋定制避坑"));
    }

    @Test
    public void aCoverOpensItsVideoAndTheAvatarItsAuthor() {
        VideoListActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The first row's cover opens VideoDetailActivity with extra_id "105", and the same row's
        // avatar opens InfoUserActivity.
        list.getChildAt(0).findViewById(R.id.img_video).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("105", next.getStringExtra("extra_id"));

        list.getChildAt(0).findViewById(R.id.img_heard).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoUserActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFollowedSourceStaysFollowedWhenItsRowComesBack() {
        UserEntity user = new UserEntity();
        user.setId("900");
        UserSession.saveUser(user);
        VideoListActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // After the follow is settled, the list scrolls to the end and back so row 0 is rebound
        // from the adapter. The button must still read "已关注", so the followed state has to live
        // with the row's data, not only in the old view.
        list.getChildAt(0).findViewById(R.id.attention_btn).performClick();
        server.settle();

        list.scrollBy(0, 100000);
        server.settle();
        VideoDetailTest.layout(activity);
        list.scrollBy(0, -100000);
        VideoDetailTest.layout(activity);

        assertEquals("已关注", ((TextView) list.getChildAt(0).findViewById(R.id.attention_btn)).getText().toString());
    }

    @Test
    public void aFailedPageSaysTheNetworkFailed() {
        System.setProperty(AppConfig.SERVER_PROPERTY, "http://127.0.0.1:9/");
        AppConfig.refresh();
        // Not made visible: the loading view, which stays after a failed first page, sweeps forever.
        Robolectric.buildActivity(VideoListActivity.class,
                VideoListActivity.newIntent(RuntimeEnvironment.getApplication())).create().start().resume();
        // The failure arrives asynchronously, so the looper is idled in a loop until a toast
        // appears or three seconds of real time pass. The last toast must then read "网络异常".
        long end = System.currentTimeMillis() + 3000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }
}
