/*
 * Drives the large-image viewer and the reputation web screen under Robolectric. Each test builds
 * its activity from that screen's own createIntent, sets it up, and reads views and the shadow's
 * result. The deletion test follows one picture from the index label, through the confirm dialog,
 * to the list handed back on finish. The viewer test shows that an intent with the delete flag off
 * hides the button and returns a cancelled result. The last test checks the loaded URL and the
 * close button.
 */
package com.selsavex.zixun.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qjzx.o2o.R;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.ImageEntity;
import com.selsavex.zixun.widget.ZXWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LargeImageAndReputationTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Builds pictures that carry only a URL, in argument order; the index label and the list
     * handed back both follow this order.
     */
    private static ArrayList<ImageEntity> images(String... urls) {
        ArrayList<ImageEntity> list = new ArrayList<>();
        for (String url : urls) {
            ImageEntity image = new ImageEntity();
            image.setUrl(url);
            list.add(image);
        }
        return list;
    }

    @Test
    public void writerDeletesAPictureAndGetsTheRestBack() {
        Intent intent = ShowLargeImageActivity.createIntent(RuntimeEnvironment.getApplication(),
                images("http://img.example/1.jpg", "http://img.example/2.jpg", "http://img.example/3.jpg"));
        // The start page goes in as a separate zero-based extra, so 1 opens the second of three
        // pictures, shown as "2/3".
        intent.putExtra("extra_page_index", 1);
        ShowLargeImageActivity activity = Robolectric.buildActivity(ShowLargeImageActivity.class, intent).setup().get();
        assertEquals("2/3", ((TextView) activity.findViewById(R.id.large_image_index)).getText().toString());

        activity.findViewById(R.id.large_image_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancelling must close the dialog and delete nothing, so the label still reads "2/3"
        // afterwards.
        ask.findViewById(R.id.delete_cancel).performClick();
        assertFalse(ask.isShowing());
        assertEquals("2/3", ((TextView) activity.findViewById(R.id.large_image_index)).getText().toString());

        activity.findViewById(R.id.large_image_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_confirm).performClick();
        // Confirming removes the shown second picture; the label keeps position 2 over a new count
        // of 2, now showing what was the third picture.
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.large_image_index)).getText().toString());

        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The list comes back through the result intent set by finish; its second entry being the
        // third URL shows the middle picture was the one removed.
        ArrayList<ImageEntity> left = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("extra_img_list");
        assertEquals(2, left.size());
        assertEquals("http://img.example/3.jpg", left.get(1).getUrl());
    }

    @Test
    public void viewerWithoutTheButtonCannotDelete() {
        Intent intent = ShowLargeImageActivity.createIntent(RuntimeEnvironment.getApplication(),
                images("http://img.example/1.jpg", "http://img.example/2.jpg"), 0, false);
        ShowLargeImageActivity activity = Robolectric.buildActivity(ShowLargeImageActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.large_image_delete).getVisibility());
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.large_image_index)).getText().toString());
        activity.finish();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void reputationPageLoadsAndCloses() {
        Intent intent = WomCompanyWebActivity.createIntent(RuntimeEnvironment.getApplication(), "http://h5.m.home-portal.example/zx/shop/88_koubei/");
        WomCompanyWebActivity activity = Robolectric.buildActivity(WomCompanyWebActivity.class, intent).setup().get();
        ZXWebView webView = activity.findViewById(R.id.web_view);
        // The URL given to createIntent is the one the screen's web view loads, unchanged.
        assertEquals("http://h5.m.home-portal.example/zx/shop/88_koubei/", shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.wom_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
