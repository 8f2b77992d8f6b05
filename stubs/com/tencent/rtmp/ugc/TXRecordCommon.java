// Stand-in for the Tencent UGC SDK's TXRecordCommon (com.tencent.rtmp.ugc, not served by the registry): the
// publish parameter, result and listener types that TXUGCPublish uses.
package com.tencent.rtmp.ugc;

public class TXRecordCommon {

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
