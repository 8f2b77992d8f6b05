/*
 * Opens the full home screen and finds its CommunityFragment among the activity's fragments. It
 * then waits until the child ForumIndexFragment shows three communities in `community_list`, which
 * `openCommunityTab` treats as the tab being ready. The tests check that the posts list's first
 * post opens PostDetailActivity, that the notification button asks a logged-out user to log in,
 * and that a logged-in user sees an unread count of 2 and reaches MyForumActivity.
 */
package com.selsavex.zixun.ui.home.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.ui.home.quanzi.ForumIndexFragment;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.ui.post.MyForumActivity;
import com.selsavex.zixun.ui.post.PostDetailActivity;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommunityTabTest {

    /**
     * A fresh server per test supplies the communities, posts and unread count.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Kept by `openCommunityTab` so tests can read the intents the home screen started.
     */
    private HomeActivity home;

    private CommunityFragment openCommunityTab() {
        home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        CommunityFragment tab = null;
        // Every fragment is checked and the last CommunityFragment found is kept.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommunityFragment) {
                tab = (CommunityFragment) fragment;
            }
        }
        // The lambda below needs a variable that does not change, so the found tab is copied into
        // one.
        final CommunityFragment community = tab;
        // The child fragment may not be added yet, so its presence is checked before the count.
        // Three communities is the sign that the index has loaded.
        server.until(() -> index(community) != null && ((RecyclerView) index(community).getView().findViewById(R.id.community_list)).getAdapter().getItemCount() == 3);
        return community;
    }

    private static ForumIndexFragment index(CommunityFragment tab) {
        // The index lives in the tab's own child fragment manager, in `fragment_container`, and is
        // null until it has been added.
        return (ForumIndexFragment) tab.getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static View row(RecyclerView list, int position) {
        // Gives the list an exact 1080 by 3000 size and lays it out so it binds view holders;
        // before that, a view holder lookup by position returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theTabShowsTheCommunitiesAndTheNewestPostsAndOpensOne() {
        CommunityFragment tab = openCommunityTab();
        RecyclerView posts = (RecyclerView) index(tab).getView().findViewById(R.id.recycler_view);
        // Position 1 holds the post the title check expects.
        View first = row(posts, 1);
        // The top post leads.
        assertEquals("新房装修第一周：拆改完成", ((TextView) first.findViewById(R.id.title)).getText().toString());

        // Clicking the row's item view is enough to open the post's detail screen.
        first.performClick();
        assertEquals(PostDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myForumNeedsALoginFirst() {
        // This test saves no user before opening the tab, so the notification button leads to the
        // phone login screen.
        CommunityFragment tab = openCommunityTab();
        tab.getView().findViewById(R.id.toolbar_notification).performClick();
        assertEquals(LoginByPhoneActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserSeesHisUnreadMessagesAndOpensHisForum() {
        // With user 900 in the session, the tab loads that user's unread count from the server.
        UserEntity user = new UserEntity();
        user.setId("900");
        UserSession.saveUser(user);
        CommunityFragment tab = openCommunityTab();
        TextView badge = (TextView) tab.getView().findViewById(R.id.unread_count);
        // The badge shows only once the count has answered, so the test waits for it to become
        // visible before reading "2".
        server.until(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());

        tab.getView().findViewById(R.id.toolbar_notification).performClick();
        assertEquals(MyForumActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
