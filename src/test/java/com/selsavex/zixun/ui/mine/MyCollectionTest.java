/*
 * Robolectric tests of MyCollectionActivity. Before each test, user "900" is saved as signed in.
 * Each test then opens the activity at one tab index and checks what that tab's page shows, using
 * the records that the ServerRule serves. Tests that need extra records add them to
 * server.server() before open, so the first load already includes them. Tab indices 3, 2 and 5 are
 * used for videos, 3D rooms and questions.
 */
package com.selsavex.zixun.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.ui.qa.QAHomePageActivity;
import com.selsavex.zixun.ui.video.VideoDetailActivity;
import com.selsavex.zixun.ui.video.VideoDetailTest;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Runs before each test so the activity's requests go out for user "900"; the records the
     * tests add carry the same userId.
     */
    @Before
    public void logIn() {
        UserEntity user = new UserEntity();
        user.setId("900");
        UserSession.saveUser(user);
    }

    /**
     * The steps run in order: idling the main looper runs the queued startup work, server.settle()
     * answers the requests it sent, and VideoDetailTest.layout runs last so assertions read a
     * loaded page.
     */
    private MyCollectionActivity open(int tab) {
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class,
                MyCollectionActivity.newIntent(RuntimeEnvironment.getApplication(), tab)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        server.settle();
        VideoDetailTest.layout(activity);
        return activity;
    }

    /**
     * The view with id viewpage is the root under which the shows checks search for text.
     */
    private static View page(MyCollectionActivity activity) {
        return activity.findViewById(R.id.viewpage);
    }

    @Test
    public void theVideoTabShowsTheCollectedVideoAndTheCounts() {
        // Index 3 opens the video tab, whose page should hold the served video's title.
        MyCollectionActivity activity = open(3);

        assertTrue(VideoDetailTest.shows(page(activity), "老房厨房翻新全过程"));
        SlidingTabLayout tabs = (SlidingTabLayout) activity.findViewById(R.id.tab_layout);
        // Both message views, at tab 3 and tab 1, are expected to read "1" once the load has
        // settled.
        assertEquals("1", tabs.getMsgView(3).getText().toString());
        assertEquals("1", tabs.getMsgView(1).getText().toString());
    }

    @Test
    public void theThreeDTabShowsTheCollectedRoom() {
        MyCollectionActivity activity = open(2);

        assertTrue(VideoDetailTest.shows(page(activity), "两室一厅 | 89㎡ | 现代 | 客厅"));
    }

    @Test
    public void aRoomWithoutDetailsStillShowsInTheThreeDTab() {
        // The room has only userId, id, thumb and url and no detail fields; it is still expected
        // to list, and to open its url when tapped.
        JsonObject room = new JsonObject();
        room.addProperty("userId", "900");
        room.addProperty("id", "2");
        room.addProperty("thumb", "http://img.example/3d2.jpg");
        room.addProperty("url", "http://vr.example/3d/2");
        server.server().add("collect3d", room);
        MyCollectionActivity activity = open(2);

        assertTrue(VideoDetailTest.shows(page(activity), "两室一厅 | 89㎡ | 现代 | 客厅"));
        // fragments.get(2) is the 3D tab's fragment; child 1 of its list is taken to be the added
        // room, after the served one.
        RecyclerView list = (RecyclerView) activity.fragments.get(2).getView().findViewById(R.id.recycler_view);
        VideoDetailTest.tap(list, list.getChildAt(1));
        // Tapping the room should start an activity whose "web_url" extra is exactly the room's
        // url.
        assertEquals("http://vr.example/3d/2", shadowOf(activity).getNextStartedActivity().getStringExtra("web_url"));
    }

    @Test
    public void theQaTabShowsTheCollectedQuestionsAnswerCount() {
        // A collects record with entity_type "10" and entity_id "1" for user 900 makes the QA tab
        // list that entry, with its title and "2个回答".
        JsonObject collect = new JsonObject();
        collect.addProperty("userId", "900");
        collect.addProperty("entity_type", "10");
        collect.addProperty("entity_id", "1");
        server.server().add("collects", collect);
        MyCollectionActivity activity = open(5);

        assertTrue(VideoDetailTest.shows(page(activity), "卫生间防水要刷多高？"));
        assertTrue(VideoDetailTest.shows(page(activity), "2个回答"));
    }

    @Test
    public void anEmptyTabLeadsToWhereToCollect() {
        // No record is added, so the QA tab should show its empty text; its bottom_btn then starts
        // QAHomePageActivity.
        MyCollectionActivity activity = open(5);

        assertTrue(VideoDetailTest.shows(page(activity), "暂无收藏的问答～"));
        activity.findViewById(R.id.bottom_btn).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QAHomePageActivity.class.getName(), next.getComponent().getClassName());
    }
}
