/*
 * Tests the label chooser used for stages (label 0) and styles (label 1), opened through newIntent
 * with an optional preselected value. Rows are picked with real touch events through tap. The
 * bottom button's click sets the result, whose "label" extra the caller reads. tap is static so
 * other tests can reuse it.
 */
package com.selsavex.zixun.ui.userpreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.qjzx.o2o.R;
import com.selsavex.zixun.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PreferAndStageActivityTest {

    @Rule
    public ServerRule server = new ServerRule();


    private PreferAndStageActivity open(int label, String values) {
        PreferAndStageActivity activity = Robolectric.buildActivity(PreferAndStageActivity.class,
                PreferAndStageActivity.newIntent(RuntimeEnvironment.getApplication(), label, values)).setup().visible().get();
        // visible() gives the list a window so its rows get laid out. settle lets the server
        // answer anything the screen asked for on creation.
        server.settle();
        return activity;
    }

    /**
     * A tap (down and up) in the middle of the list's row at that position.
     */
    static void tap(RecyclerView list, int position) {
        // The row must be laid out already, or findViewByPosition returns null.
        View row = list.getLayoutManager().findViewByPosition(position);
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        int[] listAt = new int[2];
        list.getLocationOnScreen(listAt);
        // Centre of the row in screen coordinates. For example, a row at (0, 300) that is 1080 by
        // 120 gives (540, 360).
        float x = at[0] + row.getWidth() / 2f;
        float y = at[1] + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            // Shifts the event into the list's own coordinates before dispatch. With the list at
            // (0, 200), the example becomes (540, 160).
            event.offsetLocation(-listAt[0], -listAt[1]);
            list.dispatchTouchEvent(event);
            // Each obtained event is recycled once it has been dispatched.
            event.recycle();
        }
    }

    private RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    @Test
    public void stylesKeepTheTwoLatestPicks() {
        // The preselected "现代" enables the button at once. After rows 1 and 2 are picked, only
        // those two remain, so the oldest pick is dropped.
        PreferAndStageActivity activity = open(1, "现代");
        assertTrue(activity.findViewById(R.id.bottom_btn).isEnabled());
        tap(list(activity), 1);
        tap(list(activity), 2);
        activity.findViewById(R.id.bottom_btn).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("简约 欧式", shadow.getResultIntent().getStringExtra("label"));
    }

    @Test
    public void oneStageIsChosen() {
        PreferAndStageActivity activity = open(0, null);
        assertFalse(activity.findViewById(R.id.bottom_btn).isEnabled());
        // With nothing chosen the button is disabled, and one tap enables it. A second row then
        // replaces the first, because a stage holds a single value.
        tap(list(activity), 0);
        assertTrue(activity.findViewById(R.id.bottom_btn).isEnabled());
        tap(list(activity), 1);
        activity.findViewById(R.id.bottom_btn).performClick();
        assertEquals("水电", shadowOf(activity).getResultIntent().getStringExtra("label"));
    }

    @Test
    public void nothingChosenCancels() {
        PreferAndStageActivity activity = open(0, null);
        // performClick runs the listener even on a disabled view. With no choice, the screen
        // finishes with RESULT_CANCELED.
        activity.findViewById(R.id.bottom_btn).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
