/*
 * Exercises the web screen the way the app reaches it, through WebNavigator, with Robolectric's
 * web view shadow recording loads, headers, scripts and the installed clients. Tests play the
 * page's part by calling the WebViewClient, the WebChromeClient and the JavaScript objects named
 * JiaApp and Device directly. They play the user's part by clicking header views. Login state
 * lives in UserSession and is cleared before and after each test. login() writes a user with id 7
 * and session s7 without the server, while one test signs in through the phone login screen and
 * the server's SMS code.
 */
package com.selsavex.zixun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.qjzx.o2o.R;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.event.SearchEvent;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.model.webView.DeviceInfo;
import com.selsavex.zixun.model.webView.NativeApi;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.ui.user.PhoneChangeTest;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.widget.ZXWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import server.ZixunServer;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Holds the controller of the latest open, so a test can pause and resume the same activity
     * around another screen.
     */
    private ActivityController<WebActivity> controller;

    /**
     * Runs on both sides of each test, in addition to the rule's clearing, so a login made in one
     * test does not reach the next.
     */
    @Before
    @After
    public void signedOut() {
        UserSession.saveUser(null);
    }

    /** Opened as the app opens any web page: through WebNavigator. */
    private WebActivity open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        // WebNavigator chooses which screen a URL opens, and the assertion fails if it picks
        // another one for this address.
        WebNavigator.open(app, url);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        return controller.get();
    }

    private static ZXWebView webView(Activity activity) {
        return activity.findViewById(R.id.webView);
    }

    /**
     * Only writes the user and session id into UserSession; no request reaches the server.
     */
    private static void login() {
        UserEntity user = new UserEntity();
        user.setId("7");
        UserSession.saveUser(user);
        UserSession.saveSession("s7");
    }

    private static void tapLink(ZXWebView webView, String url) {
        // Sets the hit test result to an anchor with this URL before passing the URL to
        // shouldOverrideUrlLoading. A client that reads the hit test result then sees a link tap.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, url));
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    private static String lastScript(ZXWebView webView) {
        // Idles first so script evaluation posted to the main thread has run.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void loadsThePageWithItsHeaderAndTheAppHeadersOnAppHosts() {
        login();
        WebActivity activity = open("http://h5.m.selsavex.com/zixun/renwu/");
        assertEquals("http://h5.m.selsavex.com/zixun/renwu/", shadowOf(webView(activity)).getLastLoadedUrl());
        // On an app host, the page load carries the signed-in user's id and session as extra
        // headers.
        assertEquals("7", shadowOf(webView(activity)).getLastAdditionalHttpHeaders().get("userId"));
        assertEquals("s7", shadowOf(webView(activity)).getLastAdditionalHttpHeaders().get("sessionId"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.heade_left_img).getVisibility());

        activity.findViewById(R.id.heade_left_img).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void askPageSearchesQuestionsAndAsks() {
        List<Object> events = new ArrayList<>();
        // Records every event posted on the bus during the test, so the last one shows what the
        // search button sent.
        EventBus.getInstance().toObservable().subscribe(events::add);
        WebActivity activity = open("http://h5.example/ask/lista-12/");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.heade_right_quiz).getVisibility());

        activity.findViewById(R.id.heade_right_search).performClick();
        // The ask page's search sends the Question tag, the same tag the search tests show
        // selecting apptype=2.
        assertEquals("Question", ((SearchEvent) events.get(events.size() - 1)).getKeyword());

        activity.findViewById(R.id.heade_right_quiz).performClick();
        assertEquals("http://h5.example/ask/question/", shadowOf(activity).getNextStartedActivity().getStringExtra("web_url"));
    }

    @Test
    public void signLinkAsksForLoginAndThePageReloadsSignedIn() {
        WebActivity activity = open("http://h5.m.selsavex.com/zixun/qiandao/");
        tapLink(webView(activity), "zixun://zixun_app/sign");
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginByPhoneActivity.class.getName(), login.getComponent().getClassName());

        // The web screen is paused while the login screen runs and resumed afterwards. The reload
        // with the new headers is checked only after the resume.
        controller.pause();
        LoginByPhoneActivity screen = Robolectric.buildActivity(LoginByPhoneActivity.class, login).setup().get();
        ((EditText) screen.findViewById(R.id.login_phone)).setText("13800000001");
        int before = server.server().handled();
        screen.findViewById(R.id.login_get_code).performClick();
        PhoneChangeTest.answered(server, before);
        ((EditText) screen.findViewById(R.id.login_code)).setText(ZixunServer.lastSmsCode("13800000001"));
        before = server.server().handled();
        screen.findViewById(R.id.login_submit).performClick();
        PhoneChangeTest.answered(server, before);
        controller.resume();

        assertEquals("http://h5.m.selsavex.com/zixun/qiandao/", shadowOf(webView(activity)).getLastLoadedUrl());
        // The header now carries the id the server gave the phone that just signed in, 1, instead
        // of no user.
        assertEquals("1", shadowOf(webView(activity)).getLastAdditionalHttpHeaders().get("userId"));
    }

    @Test
    public void signPageShowsTheErrorViewAndRetryReloads() {
        WebActivity activity = open("http://news.example/zixun/qiandao/");
        ZXWebView webView = webView(activity);
        tapLink(webView, "zixun://zixun_app/sign");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The error code -2 is WebViewClient.ERROR_HOST_LOOKUP. The error view shows only after
        // onPageFinished, here on the sign page with the sign link tapped.
        client.onReceivedError(webView, -2, "offline", "http://news.example/zixun/qiandao/");
        client.onPageFinished(webView, "http://news.example/zixun/qiandao/");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_view).getVisibility());

        activity.findViewById(R.id.network_error_retry).performClick();
        // Retry reloads the current page once; it does not load the URL again.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void otherPagesKeepTheErrorViewHidden() {
        WebActivity activity = open("http://news.example/zixun/renwu/");
        ZXWebView webView = webView(activity);
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", "http://news.example/zixun/renwu/");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://news.example/zixun/renwu/");
        // On this page, with no sign link tapped, the same error and finish leave the error view
        // hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.error_view).getVisibility());
    }

    @Test
    public void pageBridgeShowsShareAndFilterAndTheirButtonsCallThePage() {
        WebActivity activity = open("http://news.example/zixun/article/5/");
        ZXWebView webView = webView(activity);
        // JiaApp is the NativeApi the screen registered on the web view, and calling it here is
        // what page script would do.
        NativeApi page = (NativeApi) shadowOf(webView).getJavascriptInterface("JiaApp");
        assertEquals(View.GONE, activity.findViewById(R.id.heade_right_share).getVisibility());

        // Page script turns on share and filter, which shows the share button and the left filter
        // button.
        page.shareChecked(true);
        page.filterChecked(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.heade_right_share).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.heade_left_select).getVisibility());

        activity.findViewById(R.id.heade_right_share).performClick();
        // Each header button calls back into the page by evaluating a fixed script function.
        assertEquals("appShareFn()", lastScript(webView));
        activity.findViewById(R.id.heade_left_select).performClick();
        assertEquals("showTukuSearchFn()", lastScript(webView));
    }

    @Test
    public void collectNeedsLoginThenTogglesOnThePage() {
        WebActivity activity = open("http://news.example/zixun/article/5/");
        activity.findViewById(R.id.heade_right_map).performClick();
        // Collecting without a login opens phone login instead of calling the page.
        assertEquals(LoginByPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        login();
        activity.findViewById(R.id.heade_right_map).performClick();
        // Collect toggles: the first tap with a login calls the save function and the second calls
        // the remove function.
        assertEquals("saveCo()", lastScript(webView(activity)));
        activity.findViewById(R.id.heade_right_map).performClick();
        assertEquals("missCo()", lastScript(webView(activity)));
    }

    @Test
    public void pageAsksTheDeviceForTheUserAndCity() {
        login();
        WebActivity activity = open("http://news.example/zixun/i/");
        DeviceInfo device = (DeviceInfo) shadowOf(webView(activity)).getJavascriptInterface("Device");
        // Device answers from the stored login and the app's settings: login state, user id, city
        // code and app version.
        assertTrue(device.isLogin());
        assertEquals("7", device.getUserId());
        assertEquals("shanghai", device.getCityCode());
        assertEquals("3.1.10", device.getAppVersion());
    }

    @Test
    public void pageOpensTheLoginScreen() {
        WebActivity activity = open("http://news.example/zixun/i/");
        ((NativeApi) shadowOf(webView(activity)).getJavascriptInterface("JiaApp")).login();
        // Idling lets the work the bridge posted to the main thread start the login screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginByPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutFromThePageSignsOutAndCloses() {
        login();
        WebActivity activity = open("http://news.example/zixun/i/");
        ((NativeApi) shadowOf(webView(activity)).getJavascriptInterface("JiaApp")).logout();
        shadowOf(Looper.getMainLooper()).idle();
        // Logout from the page both clears the stored login and finishes the screen.
        assertFalse(UserSession.isLoggedIn());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesThroughTheHistoryUnlessTheOpenerForbidsIt() {
        WebActivity activity = open("http://news.example/zixun/list/");
        // With history to go back to, back steps the web view back once and keeps the screen open.
        shadowOf(webView(activity)).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // Passing false as the opener makes back close the screen even though the web view could
        // go back.
        Intent intent = WebActivity.createIntentCanGoBack(RuntimeEnvironment.getApplication(), "http://news.example/zixun/list/", false);
        WebActivity other = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        shadowOf(webView(other)).setCanGoBack(true);
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void fileInputOfThePageOpensAPickerAndANewOneReplacesAnOpenOne() {
        WebActivity activity = open("http://news.example/zixun/upload/");
        final List<Uri[]> first = new ArrayList<>();
        WebChromeClient chrome = shadowOf(webView(activity)).getWebChromeClient();
        // Returning true tells the web view that the screen took the request and will answer the
        // callback.
        assertTrue(chrome.onShowFileChooser(webView(activity), new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                first.add(value);
            }
        }, new PickImage()));
        // The picker is started for a result, as a get-content request for images.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        // A second request while the first is open answers the first callback with null, which
        // cancels it for the page. A null callback in the new request is accepted without error.
        chrome.onShowFileChooser(webView(activity), null, new PickImage());
        assertEquals(1, first.size());
        assertNull(first.get(0));
    }

    /** What a page's <input type="file" accept="image/*"> asks for. */
    private static class PickImage extends WebChromeClient.FileChooserParams {
        /**
         * Single-file open mode, as for an input without the multiple attribute.
         */
        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        /**
         * Returns the intent a chooser would start for image files.
         */
        @Override
        public Intent createIntent() {
            return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
    }

    @Test
    public void fullScreenVideoCoversTheWindowUntilItEnds() {
        WebActivity activity = open("http://news.example/zixun/video/");
        final boolean[] hidden = {false};
        View video = new View(activity);
        WebChromeClient chrome = shadowOf(webView(activity)).getWebChromeClient();
        // The video view is added inside a container that sits directly on the decor view,
        // covering the page.
        chrome.onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        assertTrue(video.getParent() != null);
        assertTrue(((ViewGroup) video.getParent()).getParent() == activity.getWindow().getDecorView());

        // Hiding calls the page's callback and takes the container off the decor view, while the
        // video stays inside the container.
        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertNull(((ViewGroup) video.getParent()).getParent());
    }
}
