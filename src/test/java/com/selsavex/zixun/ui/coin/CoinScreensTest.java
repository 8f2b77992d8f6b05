/*
 * Tests the coin screens for user "1": the intro with level and coin count, the paged coin
 * history, and the level table with its loaded and error states. Before each test the user is
 * logged in through PhoneChangeTest.logInAs. Some tests first change that user's me_users record
 * or the task_level_rules data on the rule's server, then build a screen. Screens load
 * asynchronously, so each test waits with server.until on a visible condition before it asserts.
 */
package com.selsavex.zixun.ui.coin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.qjzx.o2o.R;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.coin.CoinDetailSvrEntity;
import com.selsavex.zixun.ui.coin.about_level.CoinAboutLevelActivity;
import com.selsavex.zixun.ui.coin.detail.CoinDetailActivity;
import com.selsavex.zixun.ui.coin.intro.CoinIntroActivity;
import com.selsavex.zixun.ui.user.PhoneChangeTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoinScreensTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        // Logs in as user "1", whose stored record the tests below edit.
        PhoneChangeTest.logInAs(server, "1");
    }

    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void introShowsTheLevelReachedByTheCoins() {
        // The 520 coins set on the stored account drive the level, gap and count shown below.
        server.server().byId("me_users", "1").getAsJsonObject("task_account").addProperty("qeekaCoins", 520);
        CoinIntroActivity activity = Robolectric.buildActivity(CoinIntroActivity.class,
                CoinIntroActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        server.until(() -> text(activity, R.id.level_tv).length() > 0);
        assertEquals("V3", text(activity, R.id.level_tv));
        // With 520 coins the screen shows V3 and a gap of 480 to V4, so V4 starts at 1000 coins
        // (520 + 480).
        assertEquals("距离V4等级还差480", text(activity, R.id.text_view1));
        assertEquals("520", text(activity, R.id.coin_tv));
    }

    @Test
    public void detailPagesTheCoinHistory() {
        // Appends 22 records of 5 coins each to the stored history before the screen opens.
        for (int i = 0; i < 22; i++) {
            JsonObject record = new JsonObject();
            record.addProperty("title", "分享帖子");
            record.addProperty("coin", 5);
            record.addProperty("time", "2026-12-01 10:00");
            server.server().byId("me_users", "1").getAsJsonObject("task_account").getAsJsonArray("coinHistory").add(record);
        }
        CoinDetailActivity activity = Robolectric.buildActivity(CoinDetailActivity.class,
                CoinDetailActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The waits below read this list, so they rely on it being the adapter's own list that
        // loaded pages are added to.
        java.util.List<CoinDetailSvrEntity.CoinRecord> records = ((BaseQuickAdapter<CoinDetailSvrEntity.CoinRecord, ?>) list.getAdapter()).getData();
        // The first page holds 20 records.
        server.until(() -> records.size() == 20);
        list.measure(0, 0);
        // A 4000-pixel-tall layout binds rows down to the end of the first page.
        list.layout(0, 0, 480, 4000);
        // The next page brings the count from 20 to 25.
        server.until(() -> records.size() == 25);
        // The first row is "每日签到", not one of the "分享帖子" records added above.
        assertEquals("每日签到", records.get(0).getTitle());
        // the second page was loaded when the list reached its end
        assertEquals(25, records.size());
    }

    @Test
    public void levelTableOpensFromTheIntro() {
        CoinIntroActivity intro = Robolectric.buildActivity(CoinIntroActivity.class,
                CoinIntroActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        intro.findViewById(R.id.tv_level_rule).performClick();
        CoinAboutLevelActivity activity = Robolectric.buildActivity(CoinAboutLevelActivity.class,
                shadowOf(intro).getNextStartedActivity()).setup().get();
        LinearLayout rows = activity.findViewById(R.id.layout_level_parent);
        // Waits until all five level rows have been added to the container.
        server.until(() -> rows.getChildCount() == 5);
        assertEquals("V3", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_column_level_number)).getText().toString());
        // The third row, index 2, is V3 at 500 coins, which fits 520 coins reaching V3 in the
        // intro test.
        assertEquals("500", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_column_level_coin)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void levelTableShowsTheErrorViewWhenLoadingFails() {
        // a broken level list makes the server fail the request
        server.server().data().add("task_level_rules", new com.google.gson.JsonPrimitive("broken"));
        CoinAboutLevelActivity activity = Robolectric.buildActivity(CoinAboutLevelActivity.class,
                CoinAboutLevelActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Waits for the error view to turn visible, since the failed load is reported
        // asynchronously.
        server.until(() -> activity.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_view).getVisibility());
    }
}
