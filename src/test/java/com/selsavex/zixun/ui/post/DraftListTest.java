/*
 * Robolectric tests of DraftListActivity for user "900", whose draft "501" heads the list. Before
 * each test the user is saved, the list is built, and the test waits until the adapter holds more
 * than one item. The counts then subtract 1, because the tests treat one adapter item as not a
 * draft. choose opens the first row's menu, a DialogFragment tagged "draft_edit", and clicks one
 * of its buttons. It then waits for either effect: draft 501 gone from the store, or an activity
 * started for a result.
 */
package com.selsavex.zixun.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DraftListTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Clears the saved user after each test so the session does not carry into the next one.
     */
    @After
    public void logOut() {
        UserSession.saveUser(null);
    }

    private DraftListActivity activity;

    @Before
    public void openMyDrafts() {
        UserEntity user = new UserEntity();
        user.setId("900");
        UserSession.saveUser(user);
        activity = Robolectric.buildActivity(DraftListActivity.class, DraftListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // A count above 1 means at least one draft has loaded besides the extra item.
        server.until(() -> ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 1);
    }

    /** The row of the list at the adapter position, laid out. */
    static View row(RecyclerView list, int position) {
        // Measures and lays out at 1080 by 1920 first, because findViewHolderForAdapterPosition
        // finds only bound holders; for a position with no holder it returns null and itemView
        // would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void choose(int button) {
        row((RecyclerView) activity.findViewById(R.id.recycler_view), 0).findViewById(R.id.row_btn).performClick();
        // Idling lets the dialog fragment's transaction run so findFragmentByTag can find it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("draft_edit");
        dialog.getDialog().findViewById(button).performClick();
        // Either condition ends the wait, one for delete and one for edit, so the same helper
        // serves both buttons.
        server.until(() -> server.server().byId("forumDrafts", "501") == null
                || shadowOf(activity).peekNextStartedActivityForResult() != null);
    }

    @Test
    public void deletingADraftRemovesIt() {
        View first = row((RecyclerView) activity.findViewById(R.id.recycler_view), 0);
        assertEquals("我家的厨房改造（未完）", ((TextView) first.findViewById(R.id.row_title)).getText().toString());

        choose(R.id.btn_delete);

        assertNull(server.server().byId("forumDrafts", "501"));
        // One draft minus the one deleted leaves 0 rows.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() - 1);
    }

    @Test
    public void anEditedDraftIsPublished() {
        choose(R.id.btn_edit);
        // The edit intent is kept so the writer's result can be fed back to the list below.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        NewWritePosterActivity writer = Robolectric.buildActivity(NewWritePosterActivity.class, edit).setup().get();
        // The writer fills the title from the draft it loads; a non-empty title marks the load as
        // done.
        server.until(() -> ((EditText) writer.findViewById(R.id.edit_title)).length() > 0);
        assertEquals("我家的厨房改造（未完）", ((EditText) writer.findViewById(R.id.edit_title)).getText().toString());

        ((EditText) writer.findViewById(R.id.edit_content)).setText("写完了");
        // Publishing should remove draft 501, store a post with the same title and the new
        // content, and finish with RESULT_OK.
        writer.findViewById(R.id.base_toolbar_right_text).performClick();
        server.until(writer::isFinishing);

        assertNull(server.server().byId("forumDrafts", "501"));
        assertEquals("写完了", server.server().find("forumPosts", "title", "我家的厨房改造（未完）").get("content").getAsString());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(writer).getResultCode());

        // The writer's result reloads the list from its first page, now empty.
        shadowOf(activity).receiveResult(edit, shadowOf(writer).getResultCode(), shadowOf(writer).getResultIntent());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        server.until(() -> list.getAdapter().getItemCount() - 1 == 0);
        assertEquals(0, list.getAdapter().getItemCount() - 1);
    }
}
