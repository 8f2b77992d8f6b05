/*
 * Tests web page fragments reached through the home screen. show() reaches the Q&A page as a user
 * would and returns its fragment. The tests then drive its WebViewClient by hand to check link
 * routing, argument changes, reloading after a login event, and the error view with retry. A third
 * test hosts HomeFragment in TabHostActivity and checks the city channel's page, its routing of
 * web and app-scheme links, and the reload after a city change. Each test builds one controller,
 * and @After destroys whichever one exists so its fragments leave the event bus before the next
 * test.
 */
package com.selsavex.zixun.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebViewClient;

import com.qjzx.o2o.R;
import com.selsavex.zixun.ServerRule;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.activity.WebActivity;
import com.selsavex.zixun.event.CityChangeEvent;
import com.selsavex.zixun.model.city.CityInfo;
import com.selsavex.zixun.ui.home.CityWebFragment;
import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.ui.home.HomeActivityTest;
import com.selsavex.zixun.ui.home.HomeFragment;
import com.selsavex.zixun.ui.home.TabHostActivity;
import com.selsavex.zixun.ui.home.Views;
import com.selsavex.zixun.ui.mine.MyCollectionActivity;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.widget.ZXWebView;
import com.selsavex.zixun.event.login.LoginEvent;
import com.selsavex.zixun.ui.home.wenda.WenDaWebFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class BaseWebFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set by show() and destroyed in close(); it stays null in the test that only builds the tab
     * host.
     */
    private ActivityController<HomeActivity> homeController;

    /** The questions page as a user reaches it: the Q&A channel added in the home tab's channel manager and chosen. */
    private WenDaWebFragment show() {
        // With the choreographer paused, frame callbacks wait instead of running by themselves, so
        // the test decides when they run.
        ShadowChoreographer.setPaused(true);
        homeController = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        Views.settle(server);
        View channels = HomeActivityTest.openChannels(server, homeController.get()).findViewById(android.R.id.content);
        // The same entry is clicked twice; after the second click the home pager must sit on item
        // 4, the chosen channel.
        Views.click((View) Views.text(channels, "问答").getParent());
        Views.click((View) Views.text(channels, "问答").getParent());
        Views.settle(server);
        HomeFragment home = HomeActivityTest.homeTab(homeController.get());
        assertEquals(4, ((ViewPager) home.getView().findViewById(R.id.view_pager)).getCurrentItem());
        // The first WenDaWebFragment among the home fragment's children is the page; finding none
        // means the channel never opened.
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof WenDaWebFragment) {
                return (WenDaWebFragment) page;
            }
        }
        throw new AssertionError("no questions page");
    }

    @Test
    public void theQAChannelLoadsItsPageAndOpensLinksInTheWebScreen() {
        WenDaWebFragment fragment = show();
        HomeActivity activity = homeController.get();
        assertEquals("http://h5.m.homedecor.example/wenda/", shadowOf(fragment.mWebView).getLastLoadedUrl());

        // Calling the client directly stands in for a tap on a link in the page; a Q&A link must
        // start WebActivity.
        shadowOf(fragment.mWebView).getWebViewClient().shouldOverrideUrlLoading(fragment.mWebView, "http://h5.m.homedecor.example/wenda/q/3/");
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Bundle other = new Bundle();
        other.putString("extra_url", "http://h5.m.homedecor.example/wenda/hot/");
        // New arguments with "extra_url" make the fragment load that URL at once.
        fragment.loadArguments(other);
        assertEquals("http://h5.m.homedecor.example/wenda/hot/", shadowOf(fragment.mWebView).getLastLoadedUrl());

        // signing in shows the page again with the user's session
        fragment.mWebView.loadUrl("about:blank");
        // Loading about:blank first means the hot URL can only return through the reload that
        // follows the login event.
        EventBus.getInstance().post(new LoginEvent(true));
        // The main looper is idled so that anything the event posted has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://h5.m.homedecor.example/wenda/hot/", shadowOf(fragment.mWebView).getLastLoadedUrl());
    }

    @Test
    public void failedPageShowsTheErrorViewAndRetryReloads() {
        WenDaWebFragment fragment = show();
        WebViewClient client = shadowOf(fragment.mWebView).getWebViewClient();
        // Error code -2 arrives for the page's own URL, then the finish callback; the error view
        // must stay shown even after the page reports finished.
        client.onReceivedError(fragment.mWebView, -2, "offline", fragment.mUrl);
        client.onPageFinished(fragment.mWebView, fragment.mUrl);
        assertEquals(View.VISIBLE, fragment.mErrorView.getVisibility());

        // Retry hides the error view and reloads exactly once.
        fragment.getView().findViewById(R.id.network_error_retry).performClick();
        assertEquals(View.GONE, fragment.mErrorView.getVisibility());
        assertEquals(1, shadowOf(fragment.mWebView).getReloadInvocations());
    }

    /**
     * Controller for the tab host test, torn down in close() like homeController.
     */
    private ActivityController<TabHostActivity> hostController;

    /** The home tab leaves the event bus, as when the app closes it. */
    @After
    public void close() {
        if (hostController != null) {
            // Pause, stop and destroy run in lifecycle order; each test builds only one
            // controller, hence the null checks.
            hostController.pause().stop().destroy();
        }
        if (homeController != null) {
            homeController.pause().stop().destroy();
        }
    }

    /**
     * The home tab's local channel (titled with the city) on a first start, before the server's
     * channels are loaded: its city's page, whose links open the web screen.
     */
    @Test
    public void homeChannelShowsItsCitysPageAndFollowsTheChosenCity() {
        ShadowChoreographer.setPaused(true);
        hostController = Robolectric.buildActivity(TabHostActivity.class).setup();
        TabHostActivity host = hostController.get();
        // The home fragment is hosted alone; its local channel tab is titled with the saved city
        // name and found through that text.
        HomeFragment home = TabHostActivity.show(host, HomeFragment.newInstance());
        Views.click((View) Views.text(host.findViewById(R.id.tab_layout), UserSession.getCityName()).getParent());
        Views.settle(server);

        // Keeps the last CityWebFragment among the children, since the loop does not stop at a
        // match.
        CityWebFragment city = null;
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof CityWebFragment) {
                city = (CityWebFragment) page;
            }
        }
        ZXWebView web = city.getView().findViewById(R.id.webView);
        // the page is loaded, then told that it shows again (javascript:onPageResume())
        assertEquals("http://h5.m.decor.example/zixun/city/shanghai", city.getArguments().getString("HttpUrl"));
        // A plain web link starts an activity with the link in "web_url", while the app-scheme
        // link to collects opens MyCollectionActivity instead.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://h5.m.decor.example/zixun/article/5/");
        assertEquals("http://h5.m.decor.example/zixun/article/5/", shadowOf(host).getNextStartedActivity().getStringExtra("web_url"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "zixun://zixun_app/collects");
        assertEquals(MyCollectionActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        CityInfo beijing = new CityInfo();
        beijing.setCityName("北京");
        beijing.setPinyin("beijing");
        // The city change event carries the new city's pinyin, which becomes the last path segment
        // of the reloaded page URL.
        EventBus.getInstance().post(new CityChangeEvent(beijing));
        Views.settle(server);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/zixun/city/beijing"));
    }
}
