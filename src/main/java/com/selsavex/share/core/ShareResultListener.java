package com.selsavex.share.core;

/**
 * Told how a share ended.
 */
public interface ShareResultListener {

    void onShareComplete(JiaShareResponse response);

    void onShareError(JiaShareResponse response);

    void onShareCancel(JiaShareResponse response);
}
