/*
 * Tests the home activity's own jobs around its tab bar: the center post button and its sheet, the
 * update prompt, the promotion web page, the unread badge, city detection, events posted by the
 * tabs, the first-start guide and bonus, the channel manager, open params and back handling. Each
 * screen opened through open() is saved and destroyed after the test, so it stops listening on the
 * event bus. Before each test, frames are paused and CityManager gets a new location client by
 * reflection, because the manager is a singleton that keeps its client and position across tests.
 * FixClient reports one given position when started, which lets the city tests choose where the
 * device is.
 */
package com.selsavex.zixun.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.CityManager;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.util.AppConfig;
import com.selsavex.zixun.event.RefreshEvent;
import com.selsavex.zixun.activity.SearchActivity;
import com.selsavex.zixun.event.SearchEvent;
import com.selsavex.zixun.event.account.LogoutEvent;
import com.selsavex.zixun.model.city.CityInfo;
import com.selsavex.zixun.ui.channel.ChannelActivity;
import com.selsavex.zixun.ui.dialog.PublishForumDialog;
import com.selsavex.zixun.ui.home.adapter.HomePagerAdapter;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.ui.post.NewWritePosterActivity;
import com.selsavex.zixun.ui.post.VideoActivity;
import com.selsavex.zixun.ui.user.PhoneChangeTest;
import com.selsavex.zixun.util.CityStorage;
import com.selsavex.zixun.util.ConfirmDialog;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's own jobs, around its five tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Test server whose data some tests edit before opening, such as the version record.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Controllers of the home screens opened in this test, so close() can destroy them.
     */
    private final List<ActivityController<HomeActivity>> opened = new ArrayList<>();

    @Before
    public void pauseFrames() throws Exception {
        // With frames paused, animations only advance when a test moves the clock on.
        ShadowChoreographer.setPaused(true);
        // CityManager is a singleton, so the client and position set by a previous test must be
        // reset.
        resetLocation();
    }

    /** The screens opened leave the event bus, as when the app closes them. */
    @After
    public void close() {
        // Settles pending requests first, then takes each screen through pause, stop and destroy
        // in the order the lifecycle requires.
        Views.settle(server);
        for (ActivityController<HomeActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private HomeActivity open(Intent intent) {
        // setup() creates, starts, resumes and shows the activity in one call.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        opened.add(controller);
        // Settled before returning so the screen's first requests have been answered.
        Views.settle(server);
        return controller.get();
    }

    private HomeActivity open() {
        return open(HomeActivity.createIntent(RuntimeEnvironment.getApplication()));
    }

    private static View tab(HomeActivity home, int position) {
        // Each tab has a custom view; tests click its parent, the tab's own view.
        return ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(position).getCustomView();
    }

    private static String started(HomeActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        // Returns null when nothing was started, the action for an intent with no component (such
        // as the store link), and the class name otherwise; each call takes the next started
        // intent off the queue.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void thePostButtonOffersTheLatestPostThenWritingAfterLoginOrRecording() {
        HomeActivity home = open();
        // After tab 2 is selected, the center post icon is visible.
        Views.click((View) tab(home, 2).getParent());
        View post = home.findViewById(R.id.iv_tab_center);
        assertEquals(View.VISIBLE, post.getVisibility());

        Views.click(post);
        Views.settle(server);
        // The sheet is a fragment under the tag PublishForumDialog, and its title is the latest
        // post from the server.
        PublishForumDialog dialog = (PublishForumDialog) home.getSupportFragmentManager().findFragmentByTag("PublishForumDialog");
        View sheet = dialog.getView();
        assertEquals("瓷砖怎么选不踩坑", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());

        Views.click(sheet.findViewById(R.id.iv_post));
        // Signed out, the post icon starts the login screen.
        assertEquals(LoginByPhoneActivity.class.getName(), started(home));

        // After signing in as user 1, the same icon starts the writing screen.
        PhoneChangeTest.logInAs(server, "1");
        Views.click(sheet.findViewById(R.id.iv_post));
        assertEquals(NewWritePosterActivity.class.getName(), started(home));

        Views.click(post);
        Views.settle(server);
        sheet = home.getSupportFragmentManager().findFragmentByTag("PublishForumDialog").getView();
        // Camera and audio are granted so the video icon starts the video screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Views.click(sheet.findViewById(R.id.iv_video));
        assertEquals(VideoActivity.class.getName(), started(home));
    }

    @Test
    public void aWaitingUpdateIsOfferedAndLeadsToTheStore() {
        // The server's version record is edited before open(), since the check runs while the
        // screen starts.
        server.server().data().getAsJsonObject("version").addProperty("status", "100");
        server.server().data().getAsJsonObject("version").addProperty("message", "修复了已知问题");
        HomeActivity home = open();

        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("修复了已知问题", dialog.getMessageView().getText().toString());
        Views.click(dialog.getConfirmButton());
        // Confirming starts an ACTION_VIEW intent, which started() reports by its action because
        // the intent has no component.
        assertEquals(Intent.ACTION_VIEW, started(home));
    }

    @Test
    public void noUpdateNoDialog() {
        open();
        // Only the type is checked, so a different latest dialog, or none, passes.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
    }

    @Test
    public void thePromotionShowsOnceLoadedAndItsCloseIconHidesIt() {
        HomeActivity home = open();
        WebView web = home.findViewById(R.id.web_view);
        // The promotion page is loaded at start, but its frame stays hidden until the page
        // finishes.
        assertEquals("http://m.portal.example/page/promotion.html", shadowOf(web).getLastLoadedUrl());
        View window = home.findViewById(R.id.frameLayout);
        assertEquals(View.GONE, window.getVisibility());

        // Calls the client's onPageFinished directly, since no real page loads in the test.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://m.portal.example/page/promotion.html");
        assertEquals(View.VISIBLE, window.getVisibility());
        Views.click(home.findViewById(R.id.close_icon));
        assertEquals(View.GONE, window.getVisibility());

        // The same promotion is not shown again.
        HomeActivity again = open();
        // A second screen in the same test loads no promotion URL, so the closed promotion is
        // remembered beyond the first screen.
        assertNull(shadowOf((WebView) again.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void theLastTabShowsTheUnreadCountOfALoggedInUser() {
        PhoneChangeTest.logInAs(server, "1");
        HomeActivity home = open();
        // Counts user 1's messages whose hasRead is false; for example, three messages with one
        // read give an expected badge of 2.
        int unread = 0;
        for (com.google.gson.JsonElement m : server.server().filter("me_messages", "user_id", "1")) {
            unread += m.getAsJsonObject().get("hasRead").getAsBoolean() ? 0 : 1;
        }
        // Tab 4 is the last of the five tabs.
        TextView badge = tab(home, 4).findViewById(R.id.tab_point);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(String.valueOf(unread), badge.getText().toString());
    }

    /**
     * The location device is not rebuilt: this client gives one fix at the position it is told.
     */
    static class FixClient extends LocationClient {
        /**
         * Listeners are kept here so start() can call them directly.
         */
        private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
        private final double lat, lng;

        FixClient(double lat, double lng) {
            super(RuntimeEnvironment.getApplication());
            this.lat = lat;
            this.lng = lng;
        }

        @Override
        public void registerLocationListener(BDAbstractLocationListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unRegisterLocationListener(BDAbstractLocationListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void start() {
            BDLocation location = new BDLocation();
            // A GPS-type location at the given coordinates with a set address text; the
            // coordinates decide which city the app detects.
            location.setLocType(BDLocation.TypeGpsLocation);
            location.setLatitude(lat);
            location.setLongitude(lng);
            location.setAddrStr("上海市徐汇区");
            // Iterates over a copy so a listener can unregister while it is being called.
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    }

    static void locateAt(double lat, double lng) throws Exception {
        // The next location request made through CityManager then reports lat and lng.
        useClient(new FixClient(lat, lng));
    }

    /** The location stand-in as the app starts with it, and no position known (the manager outlives a test). */
    static void resetLocation() throws Exception {
        useClient(new LocationClient(RuntimeEnvironment.getApplication()));
        CityManager.getInstance().setLatitude(0);
        CityManager.getInstance().setLongitude(0);
    }

    private static void useClient(LocationClient locationClient) throws Exception {
        // CityManager exposes no setter for its client, so the private field named client is
        // replaced by reflection, and this breaks if that field is renamed.
        Field client = CityManager.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(CityManager.getInstance(), locationClient);
    }

    @Test
    public void aDetectedCityIsOfferedAndTakenOnConfirm() throws Exception {
        CityInfo shanghai = new CityInfo();
        shanghai.setCityName("上海");
        shanghai.setPinyin("shanghai");
        // A saved city of 上海 makes the detected city a change that has to be confirmed.
        CityStorage.save(shanghai);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // 39.91, 116.39 is detected as 北京, code beijing, which differs from the saved 上海.
        locateAt(39.91, 116.39);
        open();
        // Advances the main looper by 3 seconds so delayed location work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Views.settle(server);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Until the positive button is pressed, the city code is still the saved one.
        assertEquals("shanghai", UserSession.getCityCode());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("beijing", UserSession.getCityCode());
        assertEquals("北京", UserSession.getCityName());
    }

    @Test
    public void withNoChosenCityTheDetectedOneIsTakenWithoutAsking() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // No city is saved in this test, so the position 30.28, 120.15 is taken as hangzhou
        // without a dialog.
        locateAt(30.28, 120.15);
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Views.settle(server);

        assertEquals("hangzhou", UserSession.getCityCode());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void theEventsOfTheTabsOpenSearchTheMeTabAndReloadTheSetting() {
        HomeActivity home = open();

        // A SearchEvent with keyword Question starts the search screen with extra_index 2.
        EventBus.getInstance().post(new SearchEvent("Question"));
        Views.settle(server);
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("2", search.getStringExtra("extra_index"));

        // A logout moves the pager to item 4, the last tab.
        EventBus.getInstance().post(new LogoutEvent());
        Views.settle(server);
        assertEquals(4, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());

        // The API base URL is read from this system property; RefreshEvent(0) makes the app reload
        // the setting, so getApiBaseUrl returns the new value.
        System.setProperty(AppConfig.SERVER_PROPERTY, "http://127.0.0.1:9/");
        EventBus.getInstance().post(new RefreshEvent(0));
        Views.settle(server);
        assertEquals("http://127.0.0.1:9/", AppConfig.getApiBaseUrl());
    }

    @Test
    public void aFirstStartShowsTheGuideOverTheTabsThenTheBonus() {
        HomeActivity home = open();
        // Each click on the guide moves past one page; after the second click the guide is gone
        // and the bonus screen starts.
        Views.click(guidePage(home));
        Views.click(guidePage(home));

        assertEquals(BonusActivity.class.getName(), started(home));
        assertNull(guidePage(home));
    }

    @Test
    public void noGuideOnceShownAndNoBonusOnceGot() {
        // Marks the guide as shown, so a newly opened screen adds no guide.
        UserSession.setGuideShown(true);
        assertNull(guidePage(open()));
        // The first screen is destroyed here and removed from opened, so close() does not run its
        // lifecycle a second time.
        opened.remove(0).pause().stop().destroy();

        UserSession.setGuideShown(false);
        // Writes the has_get_bonus flag straight into the app's preferences file; with it set, the
        // guide still runs but no bonus screen starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("com_selsavex_zixun", 0).edit().putBoolean("has_get_bonus", true).commit();
        HomeActivity home = open();
        Views.click(guidePage(home));
        Views.click(guidePage(home));
        assertNull(started(home));
    }

    /** The guide's page over the screen, if one shows. */
    private static View guidePage(HomeActivity home) {
        // The guide is added to the window's decor view rather than the content, and is matched by
        // the simple class name GuideLayout; returns null when no child has that name.
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i).getClass().getSimpleName().equals("GuideLayout")) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }

    /** The home tab: its channel strip and its channels' pages. */
    public static HomeFragment homeTab(HomeActivity home) {
        // Reads the fragment at position 0 from the main pager's adapter, so the screen must
        // already be set up.
        return (HomeFragment) ((HomePagerAdapter) ((ViewPager) home.findViewById(R.id.view_pager)).getAdapter()).getFragment(0);
    }

    /** The channel manager, opened by the home tab's channel icon. */
    public static ChannelActivity openChannels(ServerRule server, HomeActivity home) {
        // The click only starts an intent; the channel activity is then built from it and settled
        // so its channel lists load.
        Views.click(homeTab(home).getView().findViewById(R.id.channel_icon));
        Intent next = shadowOf(home).getNextStartedActivity();
        ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class, next).setup().get();
        Views.settle(server);
        return channels;
    }

    @Test
    public void theChannelIconOpensTheManagerAtTheShownChannelAndTheServersChannelsComeBack() {
        HomeActivity home = open();
        View strip = homeTab(home).getView().findViewById(R.id.tab_layout);
        // Selects the channel named after the current city before opening the manager, which then
        // shows 本地 as selected.
        Views.click((View) Views.text(strip, UserSession.getCityName()).getParent());

        ChannelActivity channels = openChannels(server, home);
        assertTrue(Views.text(channels.findViewById(android.R.id.content), "本地").isSelected());
        Views.click(channels.findViewById(R.id.close_icon));
        Views.settle(server);

        // After closing and settling, the strip holds exactly one 话题 channel and the home tab's
        // pager is on item 1.
        assertEquals(1, Views.withText(strip, "话题").size());
        assertEquals(1, ((ViewPager) homeTab(home).getView().findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void openParamsOpenTheirTab() {
        Intent intent = HomeActivity.createIntent(RuntimeEnvironment.getApplication());
        // open_params_key holds JSON whose open_tab_key tab_xjc selects pager item 3.
        intent.putExtra("open_params_key", "{\"open_tab_key\":\"tab_xjc\",\"link\":\"\"}");
        HomeActivity home = open(intent);
        assertEquals(3, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void backFirstClosesThePromotionThenTwiceInTwoSecondsLeavesTheApp() {
        HomeActivity home = open();
        // Shows the promotion frame first, so the first back press has something to close.
        shadowOf((WebView) home.findViewById(R.id.web_view)).getWebViewClient().onPageFinished(home.findViewById(R.id.web_view), "");

        home.onBackPressed();
        assertEquals(View.GONE, home.findViewById(R.id.frameLayout).getVisibility());
        // The second press only shows a toast, and the two-second window starts here.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // 2.5 seconds is past the two-second window, so the next press only warns again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // A press within the window finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theBonusOpensItsPageOrClosesOnATapAround() {
        // Built with no intent extras.
        BonusActivity bonus = Robolectric.buildActivity(BonusActivity.class).setup().get();
        Views.click(bonus.findViewById(R.id.bonus_view));
        assertNotNull(shadowOf(bonus).getNextStartedActivity());
        assertTrue(bonus.isFinishing());

        bonus = Robolectric.buildActivity(BonusActivity.class).setup().get();
        // Tapping the bonus view's parent, outside the view, finishes without starting anything.
        Views.click((View) bonus.findViewById(R.id.bonus_view).getParent());
        assertNull(shadowOf(bonus).getNextStartedActivity());
        assertTrue(bonus.isFinishing());
    }
}
