/*
 * Drives the app's secondary web screens under Robolectric and follows each one the way a user's
 * taps would reach it. A native link handed to a WebActivity page's WebViewClient starts
 * MyWebActivity, and rows of the settings screen start WeiXinPublicActivity and
 * AppRecommendationActivity. Each test builds the next screen from the Intent the previous screen
 * started, so the extras checked are exactly the ones the tap produced. fromSettingsRow is the
 * shared path into the settings list: it lays the list out and clicks one row.
 */
package com.selsavex.zixun.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qjzx.o2o.R;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.activity.UserActivity;
import com.selsavex.zixun.activity.WebActivity;
import com.selsavex.zixun.widget.ZXWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherWebScreensTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aPagesLinkOpensAPlainPageWithItsTitleThatKeepsLinksOnIt() {
        WebActivity page = Robolectric.buildActivity(WebActivity.class, WebActivity.createIntentForUrl(
                RuntimeEnvironment.getApplication(), "http://news.example/zixun/i/")).setup().get();
        ZXWebView pageView = page.findViewById(R.id.webView);
        // The params JSON names the target "web" and gives the URL to load, a title and a title
        // color; the asserts below check that each one reaches the new screen.
        shadowOf(pageView).getWebViewClient().shouldOverrideUrlLoading(pageView, "zxtt://open/native?params="
                + "{\"url\":\"web\",\"web_url\":\"http://news.example/page/rule.html\",\"title\":\"活动规则\",\"textColor\":\"white\"}");
        // getNextStartedActivity removes and returns the Intent the page started, so building
        // MyWebActivity from it tests only what the link put in.
        MyWebActivity activity = Robolectric.buildActivity(MyWebActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ZXWebView webView = activity.findViewById(R.id.webView);
        assertEquals("活动规则", ((TextView) activity.findViewById(R.id.heade_title_text)).getText().toString());
        // The textColor value "white" is expected to arrive as the color_white resource on the
        // title view.
        assertEquals(activity.getResources().getColor(R.color.color_white), ((TextView) activity.findViewById(R.id.heade_title_text)).getCurrentTextColor());
        assertEquals("http://news.example/page/rule.html", shadowOf(webView).getLastLoadedUrl());
        // On the new screen a plain http link is overridden (true) but starts nothing, as the next
        // assert shows, so links stay inside this page.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://news.example/other/"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** The settings screen ("me" tab's settings icon) and a tap on its row: the screen it starts. */
    private static Intent fromSettingsRow(int position) {
        // Builds the settings screen directly with SingType SETTING instead of tapping through the
        // tabs to reach it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class)
                .putExtra("SingType", UserActivity.SingType.SETTING);
        UserActivity settings = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        RecyclerView rows = settings.findViewById(R.id.rv_option);
        // The list has no window to lay it out, so it is measured and laid out at 1080x1920 by
        // hand; without a layout, findViewByPosition has no row view to return.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Positions count from the top row: 1 leads to the WeChat account screen and 2 to the app
        // recommendations, as the tests below use them.
        rows.getLayoutManager().findViewByPosition(position).findViewById(R.id.ll_layout_conetent).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void weiXinAccountIsCopiedAndWeChatIsMissing() {
        WeiXinPublicActivity activity = Robolectric.buildActivity(WeiXinPublicActivity.class, fromSettingsRow(1)).setup().get();
        ListView list = activity.findViewById(R.id.content);
        // Five items in all, with item 0 being the one the test treats as the header.
        assertEquals(5, list.getAdapter().getCount());

        View header = list.getAdapter().getView(0, null, list);
        // Clicking the header copies the account name and shows the in-page dialog.
        header.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SAMPLE_ACCOUNT", clipboard.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_dialog).getVisibility());

        // OK tries to open WeChat, which the Robolectric device lacks, so a toast appears and the
        // dialog stays; only cancel hides it.
        activity.findViewById(R.id.dialog_ok).performClick();
        assertEquals("您的设备没有安装微信客户端!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_dialog).getVisibility());
        activity.findViewById(R.id.dialog_cancel).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_dialog).getVisibility());
    }

    @Test
    public void recommendedAppOpensInTheBrowser() {
        // app_3 is a fixed entry on this screen, and it opens as an ACTION_VIEW Intent on a web
        // URL, which leaves the page to a browser.
        AppRecommendationActivity activity = Robolectric.buildActivity(AppRecommendationActivity.class, fromSettingsRow(2)).setup().get();
        activity.findViewById(R.id.app_3).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://h5.decor.example/shanghai", browser.getDataString());
    }
}
