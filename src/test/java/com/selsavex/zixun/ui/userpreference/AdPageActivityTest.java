/*
 * Checks the ad page opened from UserPreferenceActivity.createHomeIntent once an ad from the
 * server has been kept. The @Before calls createHomeIntent and settles the server so the ad is
 * stored. open() calls it again and builds the page from the intent it now returns.
 */
package com.selsavex.zixun.ui.userpreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.qjzx.o2o.R;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.ui.AdPageActivity;
import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.util.UserSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The ad page, opened by the start rule once the server's ad was kept.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPageActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void keepTheAd() {
        UserPreferenceActivity.createHomeIntent(RuntimeEnvironment.getApplication());
        server.settle();
    }

    private AdPageActivity open() {
        return Robolectric.buildActivity(AdPageActivity.class,
                UserPreferenceActivity.createHomeIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    @Test
    public void adIsShownOnceAndTheHomeScreenFollows() {
        AdPageActivity activity = open();
        // The skip label counts down from 3. Idling the main looper by three seconds lets the
        // countdown end, start the home screen, finish the page and mark ad1 as shown so later
        // starts skip it.
        assertEquals("跳过 3", ((TextView) activity.findViewById(R.id.tv_skip)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(UserSession.shouldSkipAd("ad1"));
    }

    @Test
    public void tapOnTheAdOpensItsPageOverTheHomeScreen() {
        AdPageActivity activity = open();
        // A tap on the picture stores the ad's address as the app's start URL and still moves on
        // to the home screen.
        activity.findViewById(R.id.iv_ad).performClick();
        assertEquals("http://m.example/ad/start1.html", MyApp.getInstance().getStartUrl());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
