/*
 * Checks the SharePop share panel as reached in three ways: the page's JavaScript interface, a
 * direct SharePop.show call and the settings screen's first row. shownPanel takes the newest popup
 * and lays out its grid by hand so its rows exist as children, and tap clicks the row whose label
 * matches a channel name. WeChat and QQ are absent from the Robolectric device, so those rows end
 * in a toast, while the copy-link row puts the shared URL on the clipboard.
 */
package com.selsavex.zixun.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qjzx.o2o.R;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.activity.UserActivity;
import com.selsavex.zixun.activity.WebActivity;
import com.selsavex.zixun.model.webView.NativeApi;
import com.selsavex.zixun.widget.ZXWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SharePopTest {

    @Rule
    public ServerRule server = new ServerRule();

    private WebActivity page() {
        return Robolectric.buildActivity(WebActivity.class,
                WebActivity.createIntentForUrl(RuntimeEnvironment.getApplication(), "http://news.example/zixun/article/9/")).setup().get();
    }

    private static PopupWindow shownPanel() {
        // Idles the main looper first so anything the show posted has already run.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView grid = pop.getContentView().findViewById(R.id.share_pop_grid);
        // The width is fixed at exactly 1080 and the height is left unspecified, so the grid takes
        // the height its rows need, and layout then uses that measured height.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return pop;
    }

    private static void tap(PopupWindow pop, String channel) {
        RecyclerView grid = pop.getContentView().findViewById(R.id.share_pop_grid);
        // Only rows laid out as children are searched, so a label that matches no row clicks
        // nothing, and a label that matches several clicks each of them.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if (channel.equals(((TextView) row.findViewById(R.id.row_name)).getText().toString())) {
                row.performClick();
            }
        }
    }

    @Test
    public void pageSharesThroughThePanelAndWeChatIsMissing() {
        WebActivity activity = page();
        ZXWebView webView = activity.findViewById(R.id.webView);
        ((NativeApi) shadowOf(webView).getJavascriptInterface("JiaApp"))
                .share3("装修攻略", "十个要点", "http://news.example/zixun/article/9/", "", "zixun", "");
        // Calling share3 on the JiaApp JavaScript interface, as a page's script would, is what
        // shows the panel.
        PopupWindow pop = shownPanel();
        assertTrue(pop.isShowing());

        tap(pop, "微信");
        assertEquals("您的设备没有安装微信客户端!", ShadowToast.getTextOfLatestToast());
        // The panel closes even though the share could not go through.
        assertFalse(pop.isShowing());
    }

    @Test
    public void copyLinkPutsThePageOnTheClipboardAndQQIsMissing() {
        WebActivity activity = page();
        SharePop.show(activity, "装修攻略", "十个要点", "http://news.example/zixun/article/9/", "", "zixun", R.mipmap.ic_launcher);
        tap(shownPanel(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://news.example/zixun/article/9/", clipboard.getText().toString());

        // Each channel is tried on a freshly shown panel.
        SharePop.show(activity, "装修攻略", "十个要点", "http://news.example/zixun/article/9/", "", "zixun", R.mipmap.ic_launcher);
        tap(shownPanel(), "QQ");
        assertEquals("您的设备没有安装QQ客户端!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsShareTheAppItself() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class)
                .putExtra("SingType", UserActivity.SingType.SETTING);
        UserActivity settings = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        RecyclerView rows = settings.findViewById(R.id.rv_option);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Row 0 of settings shares the app itself, so the copied link is the share_app_url string
        // rather than any page URL.
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_layout_conetent).performClick();
        tap(shownPanel(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(settings.getString(R.string.share_app_url), clipboard.getText().toString());
    }
}
