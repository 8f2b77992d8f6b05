/*
 * Checks the search screen against the test server. The tests cover how the screen is reached from
 * home, which address a hot word or typed keyword loads for each calling tab, and how history and
 * saved hot words behave. They also cover what the banner and forum links open. Each test goes
 * through open, which posts a SearchEvent the way a tab does, replays the intent the home screen
 * started, and waits until hot words appear. Helpers read and tap the chips in the hot-word flow
 * layout and read the web view's last loaded address.
 */
package com.selsavex.zixun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qjzx.o2o.R;
import com.selsavex.zixun.MyApp;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.event.SearchEvent;
import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.widget.ZXWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Starts a fresh server for each test and clears the stored login before it.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** Opened as the home screen opens it when a tab asks for search with its tag. */
    private SearchActivity open(String tag) {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        // Idling lets the home screen handle the posted event and start the search screen before
        // the next started activity is read.
        EventBus.getInstance().post(new SearchEvent(tag));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        // the home screen leaves the event bus, as when the app closes it
        controller.pause().stop().destroy();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // the hot words' answer, a few rounds on a busy machine
        for (int i = 0; i < 10 && chips(activity).isEmpty(); i++) {
            // Stops as soon as chips show. If none ever appear, the loop runs all ten settles and
            // the test's own assertions report it.
            server.settle();
        }
        return activity;
    }

    /**
     * Collects only the TextView children of the flow layout, in layout order. The result is empty
     * until the hot words are laid out.
     */
    private static List<String> chips(SearchActivity activity) {
        ViewGroup flow = activity.findViewById(R.id.fl_layout);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (flow.getChildAt(i) instanceof TextView) {
                words.add(((TextView) flow.getChildAt(i)).getText().toString());
            }
        }
        return words;
    }

    /**
     * Clicks every chip with exactly this text, then idles so work posted by the click runs. An
     * absent word clicks nothing, and the later assertions fail.
     */
    private static void tapChip(SearchActivity activity, String word) {
        ViewGroup flow = activity.findViewById(R.id.fl_layout);
        for (int i = 0; i < flow.getChildCount(); i++) {
            View child = flow.getChildAt(i);
            if (child instanceof TextView && word.equals(((TextView) child).getText().toString())) {
                child.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String resultUrl(SearchActivity activity) {
        ZXWebView webView = activity.findViewById(R.id.web_view);
        // Returns the last address passed to loadUrl, as recorded by Robolectric's web view
        // shadow.
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void hotWordChipSearchesItAndKeepsItInHistory() {
        // The Question tag, as sent by the ask page's search button, loads results with apptype=2.
        // The Home tag gives apptype=1 in the tests below.
        SearchActivity activity = open("Question");
        assertTrue(chips(activity).contains("小户型装修"));

        tapChip(activity, "北欧风格");

        assertEquals("http://news.mobile.example/news/search_list/北欧风格/?apptype=2", resultUrl(activity));
        assertEquals("北欧风格", ((EditText) activity.findViewById(R.id.search_edit)).getText().toString());
        assertEquals("北欧风格", activity.getHistory().get(0));
        // The server's hot words are also saved as one comma-joined string, in the server's order.
        assertEquals("小户型装修,北欧风格,装修报价,厨房收纳,瓷砖选购", UserSession.getHotWords());
    }

    @Test
    public void typedKeywordIsSearchedThenHistoryCanBeReusedAndCleared() {
        SearchActivity activity = open("Home");
        ((EditText) activity.findViewById(R.id.search_edit)).setText("吊顶");
        activity.findViewById(R.id.search_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://news.mobile.example/news/search_list/吊顶/?apptype=1", resultUrl(activity));

        // Back from the results returns to the history view, where the searched keyword shows as a
        // row next to the clear button.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_clean).getVisibility());
        TextView row = activity.findViewById(R.id.search_history_word);
        assertEquals("吊顶", row.getText().toString());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("吊顶", ((EditText) activity.findViewById(R.id.search_edit)).getText().toString());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ly_clean).performClick();
        // The clear row hides at once, without idling the looper, and the history list is then
        // empty.
        assertEquals(View.GONE, activity.findViewById(R.id.ly_clean).getVisibility());
        assertTrue(activity.getHistory().isEmpty());
    }

    @Test
    public void hotWordWithAPageOpensThatPage() {
        SearchActivity activity = open("Home");
        tapChip(activity, "装修报价");
        // This hot word carries its own page. Tapping it therefore starts a WebActivity with that
        // page in the web_url extra instead of loading search results.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://news.mobile.example/zx/page/baojia/", next.getStringExtra("web_url"));
    }

    @Test
    public void bannerOpensItsPageUnderTheStatusBar() {
        SearchActivity activity = open("Home");
        activity.findViewById(R.id.iv_banner).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://news.mobile.example/zx/page/ysbj/shanghai/", next.getStringExtra("web_url"));
        // The is_steep extra asks the web screen to lay out under the status bar. The click is
        // also recorded as an analytics event.
        assertTrue(next.getBooleanExtra("is_steep", false));
        assertTrue(MyApp.getInstance().getAnalyticsTracker().getRecords().contains("event:search_banner_click"));
    }

    @Test
    public void forumSearchLoadsTheTopicSearchAndItsLinksOpenPagesOrLogin() {
        SearchActivity activity = open("Forum");
        tapChip(activity, "厨房收纳");
        // Forum searches load the topic search page with the word as a query parameter, not the
        // news search list.
        assertEquals("http://mobile.example/page/searchtopics.html?search_topics=厨房收纳", resultUrl(activity));

        ZXWebView webView = activity.findViewById(R.id.web_view);
        // Calling the web view client directly acts as a link tap. An ordinary address opens in a
        // new web screen, and the app's login scheme opens phone login.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://mobile.example/topic/12/");
        assertEquals("http://mobile.example/topic/12/", shadowOf(activity).getNextStartedActivity().getStringExtra("web_url"));
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "zixun://zixun_app/login");
        assertEquals(LoginByPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aKeywordWithASpaceAndAnAmpersandStaysOneKeyword() {
        SearchActivity activity = open("Home");
        ((EditText) activity.findViewById(R.id.search_edit)).setText("厨房 & 卫浴");
        activity.findViewById(R.id.search_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The space and ampersand become %20 and %26, so the ampersand cannot end the path segment
        // or start a second query parameter. The Chinese characters stay unencoded.
        assertEquals("http://news.mobile.example/news/search_list/厨房%20%26%20卫浴/?apptype=1", resultUrl(activity));

        SearchActivity forum = open("Forum");
        ((EditText) forum.findViewById(R.id.search_edit)).setText("厨房 & 卫浴");
        forum.findViewById(R.id.search_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://mobile.example/page/searchtopics.html?search_topics=厨房%20%26%20卫浴", resultUrl(forum));
    }

    @Test
    public void emptyKeywordIsNotSearched() {
        SearchActivity activity = open("Home");
        activity.findViewById(R.id.search_submit).performClick();
        // An empty field only shows a toast. No web view has been added, so the lookup by id finds
        // none.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.web_view) == null);
    }

    @Test
    public void savedHotWordsShowWhenTheServerHasNone() {
        // The loop ends only because list returns the server's live list, so each remove empties
        // what the server answers with.
        while (server.server().list("hotSearch").size() > 0) {
            server.server().list("hotSearch").remove(0);
        }
        UserSession.saveHotWords("阳台改造,卫生间防水");
        SearchActivity activity = open("Home");
        assertEquals(2, chips(activity).size());
        assertTrue(chips(activity).contains("卫生间防水"));
        // With no hot words from the server, the saved string is kept unchanged and its two words
        // become the chips.
        assertEquals("阳台改造,卫生间防水", UserSession.getHotWords());
    }
}
