/*
 * Lazily creates one shared loader that holds the application context. queryVideos reads
 * MediaStore's external video table, newest additions first, into VideoFileEntity objects.
 */
package com.selsavex.zixun.ui.post;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.selsavex.zixun.model.post.VideoFileEntity;

import java.util.ArrayList;

/**
 * The videos on the device, from the media store: newest first, with their file, length and id.
 */
public class VideoFileLoader {

    private static VideoFileLoader instance;

    private final Context context;

    private VideoFileLoader(Context context) {
        // The application context keeps the shared instance from holding an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. Later calls ignore
     * their context argument.
     */
    public static synchronized VideoFileLoader getInstance(Context context) {
        if (instance == null) {
            instance = new VideoFileLoader(context);
        }
        return instance;
    }

    public ArrayList<VideoFileEntity> queryVideos() {
        ArrayList<VideoFileEntity> videos = new ArrayList<>();
        String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // With no cursor, the result is an empty list.
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                VideoFileEntity video = new VideoFileEntity();
                // The indexes follow the columns array: 0 is the id, 1 the file path, 2 the
                // duration in milliseconds.
                video.setFileId(cursor.getString(0));
                video.setVideoUrl(cursor.getString(1));
                video.setVideoPlayTime(cursor.getLong(2));
                videos.add(video);
            }
        } finally {
            // The cursor is closed even when a read throws.
            cursor.close();
        }
        return videos;
    }
}
