package com.selsavex.share.core;

import java.io.Serializable;

/**
 * How a share ended: its channel ({@link ShareSdk} numbers), its source, and its status.
 */
public class JiaShareResponse implements Serializable {

    /**
     * The share could not be sent (e.g. the channel's app is not installed).
     */
    public static final int STATUS_FAILED = 0;
    public static final int STATUS_CANCEL = 2;
    public static final int STATUS_OK = 3;

    private int shareType;
    private String shareSource;
    private int status;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getShareSource() {
        return shareSource;
    }

    public void setShareSource(String shareSource) {
        this.shareSource = shareSource;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
