// Stand-in for the Tencent UGC SDK's TXUGCPublish (com.tencent.rtmp.ugc, not served by the registry).
// Plain stand-in: the cloud upload service is not rebuilt. publishVideo never uploads; it reports, on the main
// thread, a failed result (retCode -1, no id or URLs) to the listener.
package com.tencent.rtmp.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TXUGCPublish {

    /** The retCode this stand-in reports: the upload could not be made. */
    private static final int RESULT_UPLOAD_FAILED = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXRecordCommon.ITXVideoPublishListener listener;

    public TXUGCPublish(Context context) {
    }

    public void setListener(TXRecordCommon.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    public void publishVideo(TXRecordCommon.TXPublishParam param) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    TXRecordCommon.TXPublishResult result = new TXRecordCommon.TXPublishResult();
                    result.retCode = RESULT_UPLOAD_FAILED;
                    listener.onPublishComplete(result);
                }
            }
        });
    }
}
