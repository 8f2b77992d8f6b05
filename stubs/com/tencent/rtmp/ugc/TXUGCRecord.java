// Stand-in for the Tencent UGC SDK's TXUGCRecord (com.tencent.rtmp.ugc, not served by the registry).
// Plain stand-in: the camera recorder is not rebuilt. The preview shows nothing, and a recording holds no
// picture or sound: stopRecord writes an empty video file and an empty cover file in the app's cache and
// reports them, on the main thread, as the recording (retCode 0). Its length is the time that passed between
// startRecord and stopRecord.
package com.tencent.rtmp.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.IOException;

public class TXUGCRecord {

    private static TXUGCRecord instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXRecordCommon.ITXVideoRecordListener listener;
    private long startTime = -1;

    private TXUGCRecord(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord(context);
        }
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView videoView) {
        return 0;
    }

    public void stopCameraPreview() {
    }

    /** Returns 0 when a recording starts, -1 while one is already running. */
    public int startRecord() {
        if (startTime >= 0) {
            return -1;
        }
        startTime = SystemClock.elapsedRealtime();
        return 0;
    }

    /** Returns 0 when a recording stops, -1 when none was running. */
    public int stopRecord() {
        if (startTime < 0) {
            return -1;
        }
        final long duration = SystemClock.elapsedRealtime() - startTime;
        startTime = -1;
        final TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        try {
            File dir = new File(context.getCacheDir(), "record");
            dir.mkdirs();
            String name = "record_" + System.currentTimeMillis();
            File video = new File(dir, name + ".mp4");
            File cover = new File(dir, name + ".jpg");
            video.createNewFile();
            cover.createNewFile();
            result.retCode = 0;
            result.videoPath = video.getAbsolutePath();
            result.coverPath = cover.getAbsolutePath();
        } catch (IOException e) {
            result.retCode = -1;
            result.descMsg = String.valueOf(e.getMessage());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRecordProgress(duration);
                    listener.onRecordComplete(result);
                }
            }
        });
        return 0;
    }

    public void release() {
        startTime = -1;
        listener = null;
    }
}
