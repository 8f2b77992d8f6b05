/*
 * Tests the topic tabs screen opened for topic "22": its title, its three tabs, the tab it starts
 * on, each tab's post list, writing in the topic and opening a post. Tab pages are found by the
 * pager tag "android:switcher:<pager id>:<position>", and tests wait until that fragment exists
 * and its dataList is filled. row() lays a list out at 1080 by 1920 so a view holder exists for
 * the requested position. The user saved by one test is cleared after each test.
 */
package com.selsavex.zixun.ui.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.ui.post.NewWritePosterActivity;
import com.selsavex.zixun.ui.post.PostDetailActivity;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CommunityTabsTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void logOut() {
        // Clears the saved user after each test so one test's sign-in does not carry over.
        UserSession.saveUser(null);
    }

    static View row(RecyclerView list, int position) {
        // Exact measure specs give the list a full screen, so rows near the top get view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void opensOnTheTopicAndWritesInIt() {
        UserEntity user = new UserEntity();
        user.setId("900");
        UserSession.saveUser(user);
        CommunityTabsActivity activity = Robolectric.buildActivity(CommunityTabsActivity.class,
                CommunityTabsActivity.newIntent(RuntimeEnvironment.getApplication(), "22")).setup().get();
        // Three tabs mark the topic list as loaded.
        server.until(() -> ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount() == 3);

        assertEquals("晒家", ((TextView) activity.findViewById(R.id.base_toolbar_title)).getText().toString());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        // Opened for topic "22", the pager starts on the second tab, index 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        String tag = "android:switcher:" + R.id.view_pager + ":1";
        // The tab's fragment may not be attached when the tabs first appear, so the wait checks
        // for it before reading its list.
        server.until(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((CommunityTabsActivity.TopicListFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).dataList.size() > 0);
        CommunityTabsActivity.TopicListFragment page = (CommunityTabsActivity.TopicListFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        View first = row((RecyclerView) page.getView().findViewById(R.id.recycler_view), 0);
        assertEquals("北欧风客厅晒图", ((TextView) first.findViewById(R.id.title)).getText().toString());

        activity.findViewById(R.id.edit_btn).performClick();
        // The buttons fold away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent write = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewWritePosterActivity.class.getName(), write.getComponent().getClassName());
        assertEquals("22", write.getStringExtra("extra_id"));
        // The writer gets topic id "22" and origin 3 for the topic tabs screen.
        assertEquals(3, write.getIntExtra("extra_from", 0));
    }

    @Test
    public void anotherTopicsTabListsItsPostsWhichOpen() {
        CommunityTabsActivity activity = Robolectric.buildActivity(CommunityTabsActivity.class,
                CommunityTabsActivity.newIntent(RuntimeEnvironment.getApplication(), "22")).setup().get();
        server.until(() -> ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount() == 3);
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(0).select();
        String tag = "android:switcher:" + R.id.view_pager + ":0";
        server.until(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((CommunityTabsActivity.TopicListFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).dataList.size() > 0);
        CommunityTabsActivity.TopicListFragment page = (CommunityTabsActivity.TopicListFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Tab 0 lists two posts.
        assertEquals(2, page.dataList.size());
        View first = row((RecyclerView) page.getView().findViewById(R.id.recycler_view), 0);
        assertEquals("小卫生间干湿分离", ((TextView) first.findViewById(R.id.title)).getText().toString());

        // Clicking the row, with no user signed in, opens the post detail screen.
        first.performClick();
        assertEquals(PostDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
