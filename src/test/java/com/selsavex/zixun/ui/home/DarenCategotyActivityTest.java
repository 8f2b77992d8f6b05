/*
 * Tests the page that lists accounts by category, and its search screen, against the test server.
 * The first test checks that switching category tabs swaps the listed accounts. The second adds
 * eight accounts to one category, follows the first, scrolls it away and back, and expects that
 * row to still read 已关注. The third follows the search box into the search activity and searches by
 * name. Replies only arrive on settle(), which each test calls after any action that loads data.
 */
package com.selsavex.zixun.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.activity.SearchDarenActivity;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.ui.video.VideoDetailTest;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DarenCategotyActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void eachCategoryListsItsAccounts() {
        DarenCategotyActivity activity = Robolectric.buildActivity(DarenCategotyActivity.class,
                DarenCategotyActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Lets the first category's account list load before the content is checked.
        server.settle();
        View content = activity.findViewById(R.id.fragment_container);

        assertEquals(1, Views.withText(content, "设计师小林").size());
        assertTrue(Views.withText(content, "老王工长").isEmpty());

        // Tapping the 工长 tab loads that category, so a second settle is needed before its accounts
        // appear.
        Views.click((View) Views.text(activity.findViewById(R.id.tab_layout), "工长").getParent());
        server.settle();

        assertEquals(1, Views.withText(content, "老王工长").size());
        assertTrue(Views.withText(content, "设计师小林").isEmpty());
    }

    @Test
    public void aFollowedAccountStaysFollowedWhenItsRowComesBack() {
        UserEntity user = new UserEntity();
        user.setId("900");
        // Saves user 900 so the follow tap below runs signed in.
        UserSession.saveUser(user);
        // Adds eight accounts to category 1 with ids 600 to 607, so the list is long enough for
        // its first row to scroll out of view.
        for (int i = 0; i < 8; i++) {
            JsonObject account = new JsonObject();
            account.addProperty("id", String.valueOf(600 + i));
            account.addProperty("categoryId", "1");
            account.addProperty("accountName", "设计师" + i);
            server.server().add("homeAccounts", account);
        }
        DarenCategotyActivity activity = Robolectric.buildActivity(DarenCategotyActivity.class,
                DarenCategotyActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        server.settle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.fragment_container).findViewById(R.id.recycler_view);
        // The list has children only after a layout pass, so getChildAt(0) needs this first.
        VideoDetailTest.layout(activity);
        Views.click(list.getChildAt(0).findViewById(R.id.attention_btn));
        server.settle();

        // Scrolls far past the end and back, laying out each time; the row at position 0 is then
        // laid out again, and must still show the followed state.
        list.scrollBy(0, 100000);
        VideoDetailTest.layout(activity);
        list.scrollBy(0, -100000);
        VideoDetailTest.layout(activity);

        assertEquals("已关注", ((TextView) list.getChildAt(0).findViewById(R.id.attention_btn)).getText().toString());
    }

    @Test
    public void theSearchBoxFindsAccountsByName() {
        DarenCategotyActivity categories = Robolectric.buildActivity(DarenCategotyActivity.class,
                DarenCategotyActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The box on this page only starts the search activity, which the test then builds by hand
        // from the started intent.
        Views.click(categories.findViewById(R.id.et_search));
        Intent started = shadowOf(categories).getNextStartedActivity();
        assertEquals(SearchDarenActivity.class.getName(), started.getComponent().getClassName());

        SearchDarenActivity search = Robolectric.buildActivity(SearchDarenActivity.class, started).setup().get();
        EditText box = (EditText) search.findViewById(R.id.et_search);
        box.setText("小美");
        // The search runs on the keyboard's search action, not on the typed text alone.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        server.settle();

        assertEquals(1, Views.withText(search.findViewById(R.id.recycler_view), "装修达人小美").size());
        // The empty layout stays hidden once a result is found.
        assertEquals(View.GONE, search.findViewById(R.id.empty_layout).getVisibility());
    }
}
