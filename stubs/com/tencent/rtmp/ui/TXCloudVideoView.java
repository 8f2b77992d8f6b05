// Stand-in for the Tencent UGC SDK's TXCloudVideoView (com.tencent.rtmp.ui, not served by the registry).
// Plain stand-in: the view the camera preview is drawn into; with no camera behind it, it stays empty.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
