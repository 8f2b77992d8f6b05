/*
 * Tests the home tab fragment on its own inside TabHostActivity, with data from the test server:
 * icons, services, banner and recommended articles, user channels, the header hiding when its data
 * is missing, the city label, the search and house-info buttons, pull to refresh, and the header's
 * icons. Views.awaitText is used wherever text comes from the server. Bus events are collected by
 * subscribing to EventBus before open(). Screens started by clicks are checked through the host's
 * next started intent, often by its web_url extra.
 */
package com.selsavex.zixun.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;

import com.selsavex.core.EventBus;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.event.CityChangeEvent;
import com.selsavex.zixun.event.ScrollToTopEvent;
import com.selsavex.zixun.event.SearchEvent;
import com.selsavex.zixun.model.ChannelEntity;
import com.selsavex.zixun.model.city.CityInfo;
import com.selsavex.zixun.ui.city.CityListActivity;
import com.selsavex.zixun.ui.ShowLargeImageActivity;
import com.qjzx.o2o.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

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

    private TabHostActivity host;

    /**
     * Each call builds a new host and shows a new fragment in it; the returned content view is
     * where tests search for text.
     */
    private View open() {
        host = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        TabHostActivity.show(host, HomeFragment.newInstance());
        return host.findViewById(android.R.id.content);
    }

    @Test
    public void showsTheServersIconsServicesAndRecommendedArticles() {
        View page = open();

        assertEquals(1, Views.awaitText(server, page, "找装修").size());
        assertEquals(1, Views.withText(page, "免费量房").size());
        assertEquals(View.VISIBLE, page.findViewById(R.id.banner).getVisibility());
        assertEquals(1, Views.awaitText(server, page, "小户型收纳的十个办法").size());

        Views.tap(Views.text(page, "找装修"));
        // The 找装修 link carries the current city's pinyin in its path, shanghai here.
        assertEquals("http://m.decor.example/zx/shanghai/", shadowOf(host).getNextStartedActivity().getStringExtra("web_url"));

        Views.click(page.findViewById(R.id.tv_location));
        CityListActivity picker = Robolectric.buildActivity(CityListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Choosing 北京 in the city list, built from the intent the label started, changes the city,
        // so the same icon then links with beijing.
        Views.click(Views.awaitText(server, picker.findViewById(R.id.recycle_view), "北京").get(0));
        Views.settle(server);
        Views.tap(Views.awaitText(server, page, "找装修").get(0));
        assertEquals("http://m.decor.example/zx/beijing/", shadowOf(host).getNextStartedActivity().getStringExtra("web_url"));
    }

    @Test
    public void theChannelsTheUserKeepsShowTheirPages() {
        // Copies the saved channel list, adds ids 3 and 5, and saves it before open() so the tab
        // strip shows them.
        List<ChannelEntity> channels = new ArrayList<>(MyApp.getInstance().getChannelList());
        channels.add(channel(3, "旗家号"));
        channels.add(channel(5, "话题"));
        MyApp.getInstance().saveChannelList(channels);
        View page = open();

        Views.click((View) Views.text(page.findViewById(R.id.tab_layout), "话题").getParent());
        assertEquals(1, Views.awaitText(server, page, "小户型如何显大").size());
        Views.click((View) Views.text(page.findViewById(R.id.tab_layout), "旗家号").getParent());
        assertEquals(1, Views.awaitText(server, page, "设计师谈北欧风的留白").size());
    }

    private static ChannelEntity channel(int id, String name) {
        ChannelEntity channel = new ChannelEntity();
        channel.setId(id);
        channel.setChannelName(name);
        return channel;
    }

    @Test
    public void withoutHeaderDataTheHeaderSectionHides() {
        // Removing entry 1 of homeAds leaves the header with no data.
        server.server().data().getAsJsonObject("homeAds").remove("1");
        View page = open();
        // Waits on the articles so the page has loaded before the header is checked.
        Views.awaitText(server, page, "小户型收纳的十个办法");

        assertEquals(View.GONE, page.findViewById(R.id.section1).getVisibility());
    }

    @Test
    public void theCityLabelOpensTheCityListAndFollowsTheChosenCity() {
        View page = open();
        Views.settle(server);

        Views.click(page.findViewById(R.id.tv_location));
        assertEquals(CityListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        CityInfo city = new CityInfo();
        city.setCityName("北京");
        city.setPinyin("beijing");
        // A CityChangeEvent on the bus updates the tab without the city list activity running.
        EventBus.getInstance().post(new CityChangeEvent(city));
        Views.settle(server);
        assertEquals(2, Views.withText(page, "北京").size());
    }

    @Test
    public void searchAsksForTheSearchScreenAndHouseInfoForALogin() {
        List<Object> events = new ArrayList<>();
        // Subscribes before open() so events posted by clicks on the page are collected.
        EventBus.getInstance().toObservable().subscribe(events::add);
        View page = open();
        Views.settle(server);

        Views.click(page.findViewById(R.id.search_view));
        // The fragment posts a SearchEvent with keyword Home on the bus.
        assertTrue(events.stream().anyMatch(e -> e instanceof SearchEvent && "Home".equals(((SearchEvent) e).getKeyword())));

        Views.click(page.findViewById(R.id.house_info_view));
        HomeFragment home = (HomeFragment) host.getSupportFragmentManager().getFragments().get(0);
        // The house-info button adds a child fragment tagged quick_login to the home fragment.
        assertNotNull(home.getChildFragmentManager().findFragmentByTag("quick_login"));
    }

    @Test
    public void pullingDownReloadsTheHeaderAndTheRecommendedArticles() {
        View page = open();
        Views.awaitText(server, page, "小户型收纳的十个办法");
        // A new article and a new title for the first icon are put into the server data after the
        // first load, so seeing them shows a reload happened.
        JsonObject article = new JsonObject();
        article.addProperty("id", 2009);
        article.addProperty("title", "刚刚发布的装修攻略");
        server.server().add("homeRecommend", article);
        server.server().data().getAsJsonObject("homeAds").getAsJsonObject("1").getAsJsonArray("iconList")
                .get(0).getAsJsonObject().addProperty("title", "找好装修");

        View frame = page.findViewById(R.id.pull_to_refresh_view);
        long now = SystemClock.uptimeMillis();
        // Down at y 400, moves to 450 and 1200, then up: a drag of 1200 - 400 = 800 pixels
        // downward, which the pull view takes as a refresh.
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, 450, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 100, 1200, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 100, 1200, 0));

        assertEquals(1, Views.awaitText(server, page, "找好装修").size());
        assertEquals(1, Views.awaitText(server, page, "刚刚发布的装修攻略").size());
    }

    @Test
    public void theHeadersIconsGoToTopAndOpenTheBonusBrandAndLicencePages() {
        List<Object> events = new ArrayList<>();
        EventBus.getInstance().toObservable().subscribe(events::add);
        View page = open();
        Views.settle(server);

        // The go-to-top view posts a ScrollToTopEvent on the bus.
        Views.click(page.findViewById(R.id.goToTopView));
        assertTrue(events.stream().anyMatch(e -> e instanceof ScrollToTopEvent));

        // The bonus icon and top image open web pages given by their web_url, and the licence icon
        // opens the large image viewer.
        Views.click(page.findViewById(R.id.bonus_icon));
        assertEquals("http://m.decor.example/page/zxyhq.html", shadowOf(host).getNextStartedActivity().getStringExtra("web_url"));
        Views.click(page.findViewById(R.id.top_image));
        assertEquals("http://m.decor.example/brand/", shadowOf(host).getNextStartedActivity().getStringExtra("web_url"));
        Views.click(page.findViewById(R.id.aptitude_icon));
        assertEquals(ShowLargeImageActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
