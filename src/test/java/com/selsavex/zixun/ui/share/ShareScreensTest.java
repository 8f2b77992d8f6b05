/*
 * Covers two share screens under Robolectric. The first test opens a post, brings up the share
 * dialog, taps the Moments channel, and checks both the failure toast and that the dialog is gone.
 * The second test builds a SnapshotActivity from a SnapshotEntity. It checks that the share button
 * hands back the path of a saved picture and closes the screen.
 */
package com.selsavex.zixun.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.qjzx.o2o.R;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.share.SnapshotEntity;
import com.selsavex.zixun.ui.post.PostDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** A post's share button, as the community pages open the post; Moments needs WeChat. */
    @Test
    public void shareDialogSendsTheTappedChannelThroughWeChat() {
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class,
                PostDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), "1")).setup().get();
        ShareDialogFragment dialog = null;
        // This loop runs up to ten rounds of settling, tapping share and idling, stopping once the
        // "share" fragment is found. If none ever appears, dialog stays null and the next line
        // throws.
        for (int i = 0; i < 10 && dialog == null; i++) {
            server.settle();
            activity.findViewById(R.id.share_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (ShareDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share");
        }
        RecyclerView grid = dialog.getDialog().findViewById(R.id.recycler_view);
        // The dialog's grid is not laid out by anything here, so it is measured at 1080 px wide
        // and laid out by hand to create its cells.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        // There are eight channels, and the cell at index 3 must be Moments.
        assertEquals(8, grid.getAdapter().getItemCount());

        View moments = grid.getChildAt(3);
        assertEquals("朋友圈", ((TextView) moments.findViewById(R.id.row_name)).getText().toString());
        // A down and an up 10 ms apart, 5 px inside the cell, go through the grid's own touch
        // handling the way a finger tap would.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, moments.getLeft() + 5, moments.getTop() + 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, moments.getLeft() + 5, moments.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // WeChat is missing: the post screen is told the share failed
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("share"));
    }

    @Test
    public void snapshotIsSavedAsAPictureForTheShare() {
        SnapshotEntity entity = new SnapshotEntity();
        entity.setTitle("小户型收纳");
        entity.setDescription("十个办法");
        entity.setCode("http://news.example/zixun/article/9/");
        Intent intent = SnapshotActivity.createIntent(RuntimeEnvironment.getApplication(), entity, 3);
        SnapshotActivity activity = Robolectric.buildActivity(SnapshotActivity.class, intent).setup().get();
        assertEquals("小户型收纳", ((TextView) activity.findViewById(R.id.snapshot_title)).getText().toString());

        // Share returns RESULT_OK with the picture's file path under "path" and finishes the
        // screen. A non-empty file shows the picture was written.
        activity.findViewById(R.id.snapshot_share).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(new File(shadowOf(activity).getResultIntent().getStringExtra("path")).length() > 0);
        assertTrue(activity.isFinishing());
    }
}
