package com.selsavex.share.core;

import android.app.Activity;

/**
 * Base of the screen WeChat answers a share to: it knows which share is waiting for that answer.
 */
public class JiaWXEntryActivity extends Activity {

    public int getShareType() {
        return ShareSdk.getPendingShareType();
    }

    public String getShareSource() {
        return ShareSdk.getPendingShareSource();
    }
}
