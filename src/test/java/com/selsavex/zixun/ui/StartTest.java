/*
 * Tests the app's start as Android performs it. The launcher is resolved through the package
 * manager, started, and given two seconds of main-looper time so the splash finishes and names the
 * next screen. Calling launchAndFollow twice in one test shows that the first run leads to the
 * preference screen and the next to the home screen. The home checks find the tab strip and
 * on-screen text by depth-first walks over the view tree, with server.settle() run before each
 * check so the home's server data is on screen.
 */
package com.selsavex.zixun.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.ui.home.HomeFragment;
import com.selsavex.zixun.ui.home.SecondTabFragment;
import com.selsavex.zixun.ui.home.ThirdTabFragment;
import com.selsavex.zixun.ui.home.adapter.HomePagerAdapter;
import com.selsavex.zixun.ui.home.community.CommunityFragment;
import com.selsavex.zixun.ui.home.user.MeFragment;
import com.selsavex.zixun.ui.userpreference.UserPreferenceActivity;
import com.qjzx.o2o.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The manifest's launcher, started as Android starts it, then followed to the screen it opens.
     */
    static Intent launchAndFollow() throws Exception {
        // Limiting the query to this app's package means only its own launcher activity can match,
        // and the next line demands exactly one.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
        Activity splash = Robolectric.buildActivity(cls, launcher).setup().get();
        assertTrue(splash instanceof SplashActivity);
        // Virtual time moves two seconds on the main looper so the splash's delayed work runs; it
        // must then be finishing, and the intent it started is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The home screen's own tab strip (its pages hold tab strips of the same id). */
    public static TabLayout bottomTabs(View view) {
        // Pre-order walk with children taken in index order; the first view matching both type and
        // id is returned, or null when none does.
        if (view instanceof TabLayout && view.getId() == R.id.tab_layout) {
            return (TabLayout) view;
        }
        // The instanceof test in the loop condition ends the loop at once for plain views, which
        // then fall through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TabLayout found = bottomTabs(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void firstRunGoesThroughThePreferencesThenTheHomeScreenWithItsFiveTabs() throws Exception {
        Intent next = launchAndFollow();
        assertEquals(UserPreferenceActivity.class.getName(), next.getComponent().getClassName());

        // The same launcher now leads to the home screen, so the splash's choice rests on state
        // the first run left behind.
        next = launchAndFollow();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        server.settle();
        TabLayout tabs = bottomTabs(home.getWindow().getDecorView());
        assertEquals(5, tabs.getTabCount());
        assertEquals("首页", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_text)).getText().toString());
        assertTrue("the home tab shows the server's services", shows(home.getWindow().getDecorView(), "免费量房"));
    }

    static boolean shows(View view, String text) {
        // contentEquals compares the whole character sequence, so the text must match exactly, not
        // as a substring.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eachTabShowsItsPage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        server.settle();
        TabLayout tabs = bottomTabs(home.getWindow().getDecorView());
        ViewPager pager = home.findViewById(R.id.view_pager);
        Class<?>[] pages = {HomeFragment.class, SecondTabFragment.class, CommunityFragment.class,
                ThirdTabFragment.class, MeFragment.class};
        // Walking from the last tab to the first makes each select move the selection to a
        // different tab, ending back on the first one.
        for (int i = pages.length - 1; i >= 0; i--) {
            tabs.getTabAt(i).select();
            server.settle();
            assertEquals(i, pager.getCurrentItem());
            // The adapter's fragment at the pager's index must be the expected class, resumed, and
            // visible on screen.
            Fragment page = ((HomePagerAdapter) pager.getAdapter()).getFragment(i);
            assertEquals(pages[i], page.getClass());
            assertTrue(page.isResumed() && page.getView().isShown());
        }
    }
}
