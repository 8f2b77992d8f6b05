/*
 * Writes a blank 40 by 30 PNG into the app's cache, opens the crop screen on that path and
 * confirms. It then checks that the screen finishes with an OK result whose clip_path extra names
 * a non-empty file.
 */
package com.selsavex.zixun.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;

import com.selsavex.zixun.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The crop screen, opened by the identity check's form with the picked photo.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityCardPhotoCropActivityTest {

    @Rule
    public ServerRule server = new ServerRule();


    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void confirmSavesTheCropAndHandsItBack() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The test runs under native graphics mode, so this encoding, and the crop screen's
            // later decoding and saving, are done by real graphics code rather than Robolectric's
            // legacy shadows.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        IdentityCardPhotoCropActivity activity = Robolectric.buildActivity(IdentityCardPhotoCropActivity.class,
                IdentityCardPhotoCropActivity.createIntent(RuntimeEnvironment.getApplication(), photo.getAbsolutePath())).setup().visible().get();
        activity.getRightTextView().performClick();
        // The result is only read once the screen is finishing; checked earlier, the result code
        // and clip_path could still be unset.
        server.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String clipPath = shadowOf(activity).getResultIntent().getStringExtra("clip_path");
        assertTrue(new File(clipPath).length() > 0);
    }
}
