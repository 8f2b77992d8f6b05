/*
 * Checks the followed-accounts screen against a per-test server. Before each test a user with id
 * 900 is saved to the session, `follow` seeds records in the server's "follows" collection for
 * that user, and `open` builds the screen from its own intent and lets the first page answer. One
 * test follows a second account from the categories screen the list launches, hands that screen's
 * result back, and expects both accounts in the reloaded list. The other tests cover an empty list
 * and a first page whose request cannot reach any server.
 */
package com.selsavex.zixun.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.ui.qjaccount.InfoUserActivity;
import com.selsavex.zixun.util.AppConfig;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyFollowsActivityTest {

    /**
     * A fresh server per test, so records seeded or followed here do not carry into the next test.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        // The id saved here is the same "900" that `follow` writes as `userId`, so seeded records
        // belong to the logged-in user.
        UserEntity user = new UserEntity();
        user.setId("900");
        UserSession.saveUser(user);
    }

    private void follow(String accountId) {
        JsonObject follow = new JsonObject();
        follow.addProperty("userId", "900");
        // `attention_id` is the followed account; the first test later looks up a follow of "501"
        // by these same two fields.
        follow.addProperty("attention_id", accountId);
        server.server().add("follows", follow);
    }

    private MyFollowsActivity open() {
        // `setup()` takes the screen through create, start, resume and visible; `settle` then lets
        // the first page's request answer before the caller reads the list.
        MyFollowsActivity activity = Robolectric.buildActivity(MyFollowsActivity.class,
                MyFollowsActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        server.settle();
        return activity;
    }

    /** The list row that shows the view. */
    private static View row(View inRow) {
        // Climbs parents until it reaches the direct child of a RecyclerView, the row itself; the
        // view passed in must lie inside a list.
        return inRow.getParent() instanceof RecyclerView ? inRow : row((View) inRow.getParent());
    }

    @Test
    public void anAccountFollowedFromTheCategoriesShowsOnReturnAndOpensItsPage() {
        // Seeding account 700 before opening makes the first page hold exactly one row, the one
        // the first assertion counts by its shown name.
        follow("700");
        MyFollowsActivity activity = open();
        View list = activity.findViewById(R.id.recycler_view);

        assertEquals(1, Views.withText(list, "装修小白").size());
        Views.click(activity.findViewById(R.id.more_daren));
        // The intent the "more" button started is used both to build the categories screen and,
        // later, to match the result delivered back to this screen.
        Intent started = shadowOf(activity).getNextStartedActivity();
        DarenCategotyActivity categories = Robolectric.buildActivity(DarenCategotyActivity.class, started).setup().get();
        server.settle();
        // Finds the row of the account named "设计师小林" in the categories screen and taps that row's
        // own follow button, not the row.
        Views.click(row(Views.text(categories.findViewById(R.id.fragment_container), "设计师小林")).findViewById(R.id.attention_btn));
        // The follow is made by a request, so the test waits until the server holds a record from
        // user 900 to account 501.
        server.until(() -> server.server().find("follows", "userId", "900", "attention_id", "501") != null);

        // Delivering RESULT_OK for the categories request is what makes the list reload; `settle`
        // lets the reload answer.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        server.settle();

        // Still exactly one row for the first account: the reload replaces the list rather than
        // appending a second copy.
        assertEquals(1, Views.withText(list, "装修小白").size());
        View followed = row(Views.text(list, "设计师小林"));
        assertEquals("已关注", ((TextView) followed.findViewById(R.id.attention_btn)).getText().toString());
        Views.click(followed);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoUserActivity.class.getName(), page.getComponent().getClassName());
        // The tapped row opens InfoUserActivity with the followed account's id, the same "501" the
        // follow record carries.
        assertEquals("501", page.getStringExtra("user_id"));
    }

    @Test
    public void withNoFollowsItOffersToFindAccounts() {
        MyFollowsActivity activity = open();

        // With nothing seeded for user 900 the first page is empty, so the empty layout shows and
        // its button leads to the categories screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
        Views.click(activity.findViewById(R.id.to_attention_btn));
        assertEquals(DarenCategotyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedFirstPageEndsTheLoadingAndOffersTheButton() {
        // Points the app at an address on the local machine where the request is expected to fail;
        // `refresh` makes AppConfig read the property again.
        System.setProperty(AppConfig.SERVER_PROPERTY, "http://127.0.0.1:9/");
        AppConfig.refresh();
        MyFollowsActivity activity = Robolectric.buildActivity(MyFollowsActivity.class,
                MyFollowsActivity.newIntent(RuntimeEnvironment.getApplication())).create().start().resume().get();
        // The failure arrives in real time, so the loop keeps running the main looper's pending
        // work until a toast appears or 3000 ms of wall time pass.
        long end = System.currentTimeMillis() + 3000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        // After the failed first page the toast shows, the loading view is gone and the empty
        // layout with its button shows instead.
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
    }
}
