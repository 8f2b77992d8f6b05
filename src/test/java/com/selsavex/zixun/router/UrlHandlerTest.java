package com.selsavex.zixun.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.qjzx.o2o.R;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.activity.WebActivity;
import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.ui.task.TaskCenterActivity;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.widget.ZXWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The links of a page in the web screen, as the page's user taps them.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlHandlerTest {

    @Rule
    public ServerRule server = new ServerRule();

    private WebActivity page() {
        UserSession.saveUser(null);
        Intent intent = WebActivity.createIntentForUrl(RuntimeEnvironment.getApplication(), "http://news.example/zixun/i/");
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static void tap(WebActivity activity, String url) {
        ZXWebView webView = activity.findViewById(R.id.webView);
        // Calls shouldOverrideUrlLoading as the WebView would on a tap; its return value is
        // ignored, because the tests check the Intent that gets started.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void webviewLinkOpensTheWebScreenFullScreenWhenAsked() {
        WebActivity activity = page();
        // is_steep 1 in the params arrives as a true boolean extra, and the url's own query
        // string, x=1&y=2, survives intact.
        tap(activity, "zxtt://open/webview?params={\"url\":\"http://news.example/zx/page/a/?x=1&y=2\",\"is_steep\":1}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://news.example/zx/page/a/?x=1&y=2", next.getStringExtra("web_url"));
        assertTrue(next.getBooleanExtra("is_steep", false));

        // The same kind of link, percent-encoded, must decode to the same params; with no
        // is_steep, the extra falls back to false.
        tap(activity, "zxtt://open/webview?params=%7B%22url%22%3A%22http%3A%2F%2Fnews.example%2Fb%2F%22%7D");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://news.example/b/", next.getStringExtra("web_url"));
        assertFalse(next.getBooleanExtra("is_steep", false));
    }

    @Test
    public void nativeLinkOpensTheNamedScreenWithItsParams() {
        WebActivity activity = page();
        tap(activity, "zxtt://open/native?params={\"url\":\"task_center\",\"from\":\"page\"}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskCenterActivity.class.getName(), next.getComponent().getClassName());
        // The whole params object is passed on as JSON under open_params_key, so the new screen
        // can read keys such as from.
        assertEquals("page", JSON.parseObject(next.getStringExtra("open_params_key")).getString("from"));

        // as the house info screen goes home once its form is sent
        WebNavigator.open(RuntimeEnvironment.getApplication(), "zxtt://open/native?params={\"url\":\"home\"}");
        // Opened from the application context rather than an activity, so Android needs
        // FLAG_ACTIVITY_NEW_TASK on the Intent, which the last assert checks.
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void unknownNativeScreenIsNotOpened() {
        WebActivity activity = page();
        // handle returns false both for a native name it does not know and for a webview link with
        // no url, and it starts nothing in either case.
        assertFalse(UrlHandler.handle(activity, "zxtt://open/native?params={\"url\":\"no_such_page\"}"));
        assertFalse(UrlHandler.handle(activity, "zxtt://open/webview?params={}"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherSchemesGoToTheirApp() {
        // tel is not the zxtt scheme, so the link is passed on unchanged as the data of an
        // ACTION_VIEW Intent.
        WebNavigator.open(RuntimeEnvironment.getApplication(), "tel:10086");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("tel:10086", next.getDataString());
    }
}
