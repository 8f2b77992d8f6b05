/*
 * Robolectric tests of MyForumActivity's tabs for user "701". open saves the user, builds the
 * activity and lets the server settle. firstRow clicks a tab through the tab layout's first child
 * and waits until that tab's fragment has a view whose list holds more than one item. It then
 * returns the first row after any header. Follow and collect records are added before open so the
 * first load includes them. The last test stops the server before open.
 */
package com.selsavex.zixun.ui.post;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.ui.qjaccount.InfoUserActivity;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * My forum's tabs, for a user who wrote posts and comments (701), and its failure.
 */
@RunWith(RobolectricTestRunner.class)
public class MyForumTabsTest {

    @Rule
    public ServerRule server = new ServerRule();

    private MyForumActivity activity;

    /**
     * There is no wait for the lists here; firstRow waits for each tab it opens.
     */
    private void open() {
        UserEntity user = new UserEntity();
        user.setId("701");
        UserSession.saveUser(user);
        activity = Robolectric.buildActivity(MyForumActivity.class, MyForumActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        server.settle();
    }

    /** Taps the tab and waits for its list; its first row. */
    private View firstRow(int tab) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(tab).performClick();
        // getView stays null until the tab's fragment is created, so both checks sit in one
        // condition and the wait never reads a missing view.
        server.until(() -> activity.tabFragments.get(tab).getView() != null
                && ((RecyclerView) activity.tabFragments.get(tab).getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 1);
        RecyclerView list = (RecyclerView) activity.tabFragments.get(tab).getView().findViewById(R.id.recycler_view);
        // Tab 2's list starts with one header, so its first row is at position 1; for example,
        // firstRow(2) calls row(list, 1), and every other tab uses position 0.
        int headers = tab == 2 ? 1 : 0;
        return DraftListTest.row(list, headers);
    }

    private String opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void myPostsShowAlsoTheOneWaitingAndOpen() {
        open();
        View row = firstRow(0);
        assertEquals("出二手橱柜", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.performClick();
        assertEquals(PostDetailActivity.class.getName(), opened());
    }

    @Test
    public void myCommentsOpenTheirPost() {
        open();
        View row = firstRow(2);
        assertEquals("第10楼：学习了", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.performClick();
        assertEquals(PostDetailActivity.class.getName(), opened());
    }

    @Test
    public void theUsersIFollowOpenTheirPage() {
        // A follows record from 701 to 702 makes user 702, shown as "北欧控", the first row of tab 3.
        JsonObject follow = new JsonObject();
        follow.addProperty("userId", "701");
        follow.addProperty("attention_id", "702");
        server.server().add("follows", follow);
        open();
        View row = firstRow(3);
        assertEquals("北欧控", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        row.performClick();
        assertEquals(InfoUserActivity.class.getName(), opened());
    }

    @Test
    public void myCollectedPostsShow() {
        // A collects record with entity_type "13" and entity_id "5" is expected to appear in tab 4
        // under the title checked below.
        JsonObject collect = new JsonObject();
        collect.addProperty("userId", "701");
        collect.addProperty("entity_type", "13");
        collect.addProperty("entity_id", "5");
        server.server().add("collects", collect);
        open();
        View row = firstRow(4);
        assertEquals("四十平小户型也能很精致", ((TextView) row.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void noServerSaysTheNetworkFailed() {
        // With the server stopped, the first load fails: the toast should read "网络异常" and the
        // loading view should be GONE.
        server.server().stop();
        open();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
    }
}
