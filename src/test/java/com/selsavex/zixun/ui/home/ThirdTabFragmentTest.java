/*
 * Hosts ThirdTabFragment in TabHostActivity and checks that its web view starts on the Shanghai
 * retail page. After a CityChangeEvent posted on the app's EventBus, the web view should load the
 * page for the new city's pinyin. Tapping the search icon should post a SearchEvent on the same
 * bus. Frames are paused before the test so the tab's banner cannot keep the main thread busy.
 */
package com.selsavex.zixun.ui.home;

import static org.junit.Assert.assertEquals;

import android.webkit.WebView;

import com.selsavex.core.EventBus;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.event.CityChangeEvent;
import com.selsavex.zixun.event.SearchEvent;
import com.selsavex.zixun.model.city.CityInfo;
import com.qjzx.o2o.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThirdTabFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The tab's banner turns for as long as it shows, so its frames only advance when a test moves
     * the clock on (Views.settle does).
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void showsTheMaterialsPageOfTheChosenCityAndSearches() {
        // Subscribing before anything else runs collects every event the bus posts during the
        // test; only the last one is checked.
        List<Object> events = new ArrayList<>();
        EventBus.getInstance().toObservable().subscribe(events::add);
        // Only create and start run before the fragment is added, so the first URL is read before
        // the screen resumes.
        ActivityController<TabHostActivity> controller = Robolectric.buildActivity(TabHostActivity.class).create().start();
        TabHostActivity host = controller.get();
        TabHostActivity.show(host, new ThirdTabFragment());
        WebView web = (WebView) host.findViewById(R.id.webView);

        assertEquals("http://h5.m.portal.example/retail/shanghai/", web.getUrl());
        // Resume and visible start the banner; with frames paused, `Views.settle` advances the
        // clock in 50 ms steps instead of idling until no work is left.
        controller.resume().visible();
        Views.settle(server);

        CityInfo city = new CityInfo();
        city.setCityName("北京");
        city.setPinyin("beijing");
        // The city's pinyin, "beijing", is the path segment the reloaded URL must contain.
        EventBus.getInstance().post(new CityChangeEvent(city));
        Views.settle(server);
        assertEquals("http://h5.m.portal.example/retail/beijing/", web.getUrl());

        Views.click(host.findViewById(R.id.iv_search));
        // The newest event on the bus must be the SearchEvent that the search tap posted, with the
        // keyword "Home".
        assertEquals("Home", ((SearchEvent) events.get(events.size() - 1)).getKeyword());
    }
}
