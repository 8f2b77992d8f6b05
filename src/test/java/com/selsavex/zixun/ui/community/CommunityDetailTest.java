/*
 * Drives the community detail screen against the rule's server: the title and topic chips, the
 * newest-posts page, collecting, writing a post, opening a pinned post and the essence tab. open()
 * builds the activity for community "2", or for another id, and waits until the title text is
 * filled. logIn() saves a bare user with id "900" so signed-in and guest paths can be compared.
 * Pages live in fragments found through the support fragment manager, and tests wait on a
 * fragment's dataList before reading it. Navigation is checked through the next intent the
 * activity started, with its component and extras.
 */
package com.selsavex.zixun.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.ui.post.NewWritePosterActivity;
import com.selsavex.zixun.ui.post.PostDetailActivity;
import com.selsavex.zixun.ui.post.Taps;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CommunityDetailTest {

    @Rule
    public ServerRule server = new ServerRule();

    private CommunityDetailActivity open() {
        // Community "2" is the default the tests use.
        return open("2");
    }

    private CommunityDetailActivity open(String id) {
        CommunityDetailActivity activity = Robolectric.buildActivity(CommunityDetailActivity.class,
                CommunityDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        // A non-empty title marks the detail as loaded; the fragments' lists are waited on
        // separately after this.
        server.until(() -> ((TextView) activity.findViewById(R.id.title)).length() > 0);
        return activity;
    }

    private static void logIn() {
        UserEntity user = new UserEntity();
        user.setId("900");
        // Only the id is set, which is enough for the collect and write paths tested here.
        UserSession.saveUser(user);
    }

    @Test
    public void showsTheCommunityItsTopicsAndItsNewestPosts() {
        CommunityDetailActivity activity = open();
        assertEquals("晒家", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        ViewGroup topics = (ViewGroup) activity.findViewById(R.id.fl_layout);
        // Community "2" shows three topic chips in the flow layout.
        assertEquals(3, topics.getChildCount());

        CommunityDetailFragment latest = null;
        // Keeps the last CommunityDetailFragment found, so if several are attached the later one
        // is checked.
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommunityDetailFragment) {
                latest = (CommunityDetailFragment) fragment;
            }
        }
        // Copied into a final local so the lambda below can read it.
        final CommunityDetailFragment page = latest;
        server.until(() -> page.dataList.size() > 0);
        assertEquals("小卫生间干湿分离", page.dataList.get(0).getTitle());

        ((ViewGroup) topics.getChildAt(1)).getChildAt(0).performClick();
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunityTabsActivity.class.getName(), topic.getComponent().getClassName());
        // The second chip leads to topic "22", passed as extra_id.
        assertEquals("22", topic.getStringExtra("extra_id"));
    }

    @Test
    public void aLoggedInUserCollectsItAndWritesInIt() {
        logIn();
        CommunityDetailActivity activity = open();
        activity.findViewById(R.id.collect_btn).performClick();
        // Collecting stores an entry keyed by user "900", entity type "14" and entity id "2"; the
        // wait polls the server until that entry appears.
        server.until(() -> server.server().find("collects", "userId", "900", "entity_type", "14", "entity_id", "2") != null);
        assertNotNull(server.server().find("collects", "userId", "900", "entity_type", "14", "entity_id", "2"));
        // After collecting, the button text changes to "已收藏".
        assertEquals("已收藏", ((TextView) activity.findViewById(R.id.collect_btn)).getText().toString());

        activity.findViewById(R.id.edit_btn).performClick();
        // Idles a second so work posted after the edit click runs before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent write = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewWritePosterActivity.class.getName(), write.getComponent().getClassName());
        // extra_from is 2 when writing from community detail; the topic tabs screen sends 3.
        assertEquals(2, write.getIntExtra("extra_from", 0));
    }

    @Test
    public void collectingAsksAGuestToLogIn() {
        CommunityDetailActivity activity = open();
        activity.findViewById(R.id.collect_btn).performClick();
        // A guest's collect click starts the phone login screen.
        assertEquals(LoginByPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPinnedPostOpensAndTheEssenceTabListsTheEssencePosts() {
        CommunityDetailActivity activity = open("1");
        // An exact 1080 by 600 measure and layout gives position 0 a view holder to tap.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 600);
        // Taps.tap sends the tap through the list to the row at position 0, the pinned post of
        // community "1".
        Taps.tap(activity.recyclerView, activity.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        // The post is passed as a single extra that is compared with
        // PostDetailActivity.encodeParams("1").
        assertEquals(PostDetailActivity.encodeParams("1"), post.getStringExtra("open_params_key"));

        activity.tabLayout.getTabAt(1).select();
        // The chosen tab's title turns bold.
        ViewGroup tab = activity.tabLayout.getTabAt(1).view;
        // Checks every visible text child of the selected tab's view.
        for (int i = 0; i < tab.getChildCount(); i++) {
            if (tab.getChildAt(i) instanceof TextView && tab.getChildAt(i).getVisibility() == View.VISIBLE) {
                assertEquals(android.graphics.Typeface.BOLD, ((TextView) tab.getChildAt(i)).getTypeface().getStyle());
            }
        }
        // Waits until any CommunityTabFragment has rows, since the essence page loads after its
        // tab is selected.
        server.until(() -> {
            for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CommunityTabFragment && ((CommunityTabFragment) fragment).dataList.size() > 0) {
                    return true;
                }
            }
            return false;
        });
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommunityTabFragment) {
                // Each attached CommunityTabFragment must hold exactly one post.
                assertEquals(1, ((CommunityTabFragment) fragment).dataList.size());
                assertEquals("水电验收要注意的五件事", ((CommunityTabFragment) fragment).dataList.get(0).getTitle());
            }
        }
    }

    @Test
    public void aGuestsPostButtonAsksToLogIn() {
        CommunityDetailActivity activity = open();
        activity.findViewById(R.id.edit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginByPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPostWrittenInTheCommunityLeadsItsNewestPosts() {
        logIn();
        CommunityDetailActivity activity = open();
        activity.tabLayout.getTabAt(1).select();
        // The writer is built directly with community "2", its name and origin 2, the same values
        // the edit button passes, while the detail screen stays alive behind it.
        NewWritePosterActivity writer = Robolectric.buildActivity(NewWritePosterActivity.class,
                NewWritePosterActivity.createIntent(activity, "2", "晒家", 2)).setup().get();
        ((android.widget.EditText) writer.findViewById(R.id.edit_title)).setText("新晒的卧室");
        ((android.widget.EditText) writer.findViewById(R.id.edit_content)).setText("刚刷完墙");
        // The toolbar's right text sends the post.
        writer.findViewById(R.id.base_toolbar_right_text).performClick();
        CommunityDetailFragment latest = null;
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Keeps the last CommunityDetailFragment in the manager's list.
            latest = fragment instanceof CommunityDetailFragment ? (CommunityDetailFragment) fragment : latest;
        }
        final CommunityDetailFragment page = latest;
        // Waits until the newest-posts page has reloaded with the new post first.
        server.until(() -> page.dataList.size() > 0 && "新晒的卧室".equals(page.dataList.get(0).getTitle()));

        assertEquals("新晒的卧室", page.dataList.get(0).getTitle());
        // After the post, the pager is back on the newest tab (0) from the essence tab (1)
        // selected earlier.
        assertEquals(0, activity.viewPager.getCurrentItem());
    }
}
