// Stand-in for the Tencent UGC SDK's TXRecordCommon (com.tencent.rtmp.ugc, not served by the registry): the
// publish parameter, result and listener types that TXUGCPublish uses, and the recording config, result and
// listener types that TXUGCRecord uses.
package com.tencent.rtmp.ugc;

import android.os.Bundle;

public class TXRecordCommon {

    public static final int VIDEO_QUALITY_MEDIUM = 1;

    /** How to record: the quality preset, the camera, and the shortest and longest recording in ms. */
    public static class TXUGCSimpleConfig {

        public int videoQuality = VIDEO_QUALITY_MEDIUM;

        public boolean isFront;

        public int minDuration = 5000;

        public int maxDuration = 60000;
    }

    /** The outcome of a recording: retCode 0 is success, with the video file and its cover picture. */
    public static class TXRecordResult {

        public int retCode;

        public String descMsg;

        public String videoPath;

        public String coverPath;
    }

    public interface ITXVideoRecordListener {

        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }

    /** What to upload: the local video file, and the upload signature the app's server issued. */
    public static class TXPublishParam {

        public String signature;

        public String videoPath;
    }

    /** The outcome of a publish: retCode 0 is success, with the uploaded video's id and URLs. */
    public static class TXPublishResult {

        public int retCode;

        public String videoId;

        public String videoURL;

        public String coverURL;
    }

    public interface ITXVideoPublishListener {

        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
