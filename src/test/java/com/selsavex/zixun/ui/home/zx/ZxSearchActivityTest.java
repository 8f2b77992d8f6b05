/*
 * Robolectric tests of the company search screen against the ServerRule server. Typing a keyword
 * fills the result list. Confirming with the IME search action keeps the keyword, so a later
 * screen lists it until its "清空" entry is tapped. A keyword with no match shows the empty-page
 * text.
 */
package com.selsavex.zixun.ui.home.zx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.ui.home.Views;
import com.qjzx.o2o.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZxSearchActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Builds a separate activity from the screen's own createIntent on each call, so a later
     * screen sees whatever an earlier one left behind.
     */
    private ZxSearchActivity open() {
        return Robolectric.buildActivity(ZxSearchActivity.class,
                ZxSearchActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    @Test
    public void findsTheCitysCompaniesAndKeepsTheKeyword() {
        ZxSearchActivity search = open();
        TextView box = (TextView) search.findViewById(R.id.et_search);
        View results = search.findViewById(R.id.recycle_view);
        box.setText("东方");
        Views.awaitText(server, results, "东方匠心设计");
        // The search action fires only after the results for "东方" show, so the kept keyword comes
        // from a finished query.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Views.settle(server);

        assertEquals(1, Views.withText(results, "东方匠心设计").size());
        assertTrue(Views.withText(results, "沪上美家装饰").isEmpty());

        // A second screen checks that the keyword outlives the first one, and the third open()
        // after clearing checks that clearing outlives its screen too.
        ZxSearchActivity again = open();
        assertEquals(1, Views.awaitText(server, again.findViewById(R.id.recycle_view), "东方").size());
        Views.click(Views.text(again.findViewById(R.id.recycle_view), "清空"));
        Views.settle(server);
        assertTrue(Views.withText(open().findViewById(R.id.recycle_view), "东方").isEmpty());
    }

    @Test
    public void aKeywordWithNoMatchShowsTheEmptyPage() {
        ZxSearchActivity search = open();
        TextView box = (TextView) search.findViewById(R.id.et_search);
        box.setText("没有这家");

        assertEquals(1, Views.awaitText(server, search.findViewById(R.id.recycle_view), "没有找到相关的装修公司").size());
    }
}
