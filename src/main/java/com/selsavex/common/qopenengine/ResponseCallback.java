package com.selsavex.common.qopenengine;

/**
 * Gets the answer of a request of {@link com.selsavex.zixun.util.ApiClient}, on the main thread.
 */
public interface ResponseCallback {

    void onResponse(NetResponse response);
}
