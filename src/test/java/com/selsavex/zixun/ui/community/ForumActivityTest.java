/*
 * Covers the forum screen: the community list and unread badge for a signed-in user, the login
 * detour for a guest, the search that runs through the home screen, and paging of the forum posts.
 * open() builds the activity and waits until three communities are listed, so each test starts
 * from loaded content. Navigation is read from the next intent started by the forum screen or, for
 * search, by the home screen.
 */
package com.selsavex.zixun.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.activity.SearchActivity;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.ui.home.quanzi.ForumIndexFragment;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.ui.post.MyForumActivity;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The forum screen, as a user's page and the task centre open it.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private ForumActivity open() {
        ForumActivity activity = Robolectric.buildActivity(ForumActivity.class, ForumActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Three items in the community list mark the screen as loaded.
        server.until(() -> ((RecyclerView) activity.findViewById(R.id.community_list)).getAdapter().getItemCount() == 3);
        return activity;
    }

    @Test
    public void showsMyUnreadCountOpensACommunityAndMyForum() {
        UserEntity user = new UserEntity();
        user.setId("900");
        UserSession.saveUser(user);
        ForumActivity activity = open();
        // The badge can turn visible after the list has loaded, so it is waited on separately.
        server.until(() -> activity.findViewById(R.id.unread_count).getVisibility() == View.VISIBLE);
        assertEquals("论坛", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The server reports 2 unread items for user "900".
        assertEquals("2", ((TextView) activity.findViewById(R.id.unread_count)).getText().toString());

        RecyclerView communities = (RecyclerView) activity.findViewById(R.id.community_list);
        communities.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        communities.layout(0, 0, 1080, 300);
        // The second community's row, at position 1, opens CommunityDetailActivity.
        communities.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent community = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), community.getComponent().getClassName());

        // When signed in, the notification button opens MyForumActivity.
        activity.findViewById(R.id.toolbar_notification).performClick();
        assertEquals(MyForumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestHasNoBadgeAndLogsInForHisForum() {
        ForumActivity activity = open();
        // A guest has no unread badge.
        assertEquals(View.GONE, activity.findViewById(R.id.unread_count).getVisibility());
        activity.findViewById(R.id.toolbar_notification).performClick();
        assertEquals(LoginByPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSearchOpensTheForumSearchFromTheHomeScreen() {
        // HomeActivity is built first because the started SearchActivity intent is read from the
        // home screen, not the forum.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ForumActivity activity = open();
        activity.findViewById(R.id.forum_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent search;
        // Skips intents the home screen started for other screens, stopping at the SearchActivity
        // one or when none remain.
        do {
            search = shadowOf(home).getNextStartedActivity();
        } while (search != null && !SearchActivity.class.getName().equals(search.getComponent().getClassName()));
        // extra_is_from_forum marks the search as started from the forum.
        assertTrue(search.getBooleanExtra("extra_is_from_forum", false));
    }

    @Test
    public void theForumsPostsPageOnToTheEnd() {
        ForumActivity activity = open();
        ForumIndexFragment index = (ForumIndexFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // The first page holds 10 posts.
        server.until(() -> index.dataList.size() == 10);
        RecyclerView posts = (RecyclerView) index.getView().findViewById(R.id.recycler_view);
        // A tall screen shows the end of the first page.
        posts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        posts.layout(0, 0, 1080, 20000);
        // The next page adds 2, for 12 posts in all.
        server.until(() -> index.dataList.size() == 12);
        assertEquals(12, index.dataList.size());
    }
}
