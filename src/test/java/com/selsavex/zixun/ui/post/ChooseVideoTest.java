/*
 * One Robolectric test follows a device video into a new post. The album button of VideoActivity
 * starts the chooser and finishes the recorder. ChooseVideoActivity lists the rows that
 * DeviceVideos serves, and a tap on a long enough video starts VideoPlayActivity. The player's
 * right_text then starts WritePostVideoActivity. Each screen is built from the intent the previous
 * one started, so the extras given to the recorder are checked on the last intent.
 */
package com.selsavex.zixun.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.post.VideoFileEntity;
import com.selsavex.zixun.ui.post.video.VideoPlayActivity;
import com.qjzx.o2o.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseVideoTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** The device's videos: a two-second one and a ten-second one. */
    public static class DeviceVideos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Values go into the caller's projection by position, so they read as id, path and
            // duration in milliseconds only if the chooser asks for its columns in that order;
            // each row needs as many values as there are columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"1", "/sdcard/DCIM/short.mp4", 2000L});
            cursor.addRow(new Object[]{"2", "/sdcard/DCIM/kitchen.mp4", 10000L});
            return cursor;
        }

        /**
         * The type lookup and the write methods below are not used by the test and answer null or
         * 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aVideoOfTheDeviceIsPreviewedThenWrittenAsAPost() {
        // Grants storage read access before any screen queries the device's media.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // "media" is the MediaStore authority, so the chooser's media queries reach DeviceVideos.
        Robolectric.buildContentProvider(DeviceVideos.class).create("media");
        VideoActivity recorder = Robolectric.buildActivity(VideoActivity.class,
                VideoActivity.createIntent(RuntimeEnvironment.getApplication(), "2", "晒家", 2)).setup().get();
        recorder.findViewById(R.id.btn_album).performClick();
        Intent album = shadowOf(recorder).getNextStartedActivity();
        // The album tap both starts the chooser and finishes the recorder.
        assertTrue(recorder.isFinishing());

        ChooseVideoActivity chooser = Robolectric.buildActivity(ChooseVideoActivity.class, album).setup().get();
        // Idling lets the chooser finish loading the two videos before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) chooser.findViewById(R.id.recycler_view);
        View shortOne = DraftListTest.row(grid, 0);
        Taps.tap(grid, shortOne);
        // The 2000 ms video is expected to be refused, so no activity starts.
        assertNull(shadowOf(chooser).getNextStartedActivity());

        Taps.tap(grid, DraftListTest.row(grid, 1));
        Intent preview = shadowOf(chooser).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), preview.getComponent().getClassName());
        // The preview carries the chosen file as a parcelable VideoFileEntity holding the 10000 ms
        // video's path.
        assertEquals("/sdcard/DCIM/kitchen.mp4", ((VideoFileEntity) preview.getParcelableExtra("video")).getVideoUrl());

        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, preview).setup().get();
        player.findViewById(R.id.right_text).performClick();
        Intent write = shadowOf(player).getNextStartedActivity();
        assertEquals(WritePostVideoActivity.class.getName(), write.getComponent().getClassName());
        // communityId "2" and extra_from_type 2, given to the recorder, should arrive unchanged
        // after the chooser and the player; from_album marks the album route.
        assertEquals("2", write.getStringExtra("communityId"));
        assertEquals(2, write.getIntExtra("extra_from_type", 0));
        assertTrue(write.getBooleanExtra("from_album", false));
    }
}
