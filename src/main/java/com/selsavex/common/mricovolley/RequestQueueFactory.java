package com.selsavex.common.mricovolley;

import okhttp3.OkHttpClient;

/**
 * Makes request queues. All of them send through one OkHttpClient, which the app may replace (for
 * example with one whose interceptor rewrites hosts); requests sent after the change use it.
 */
public final class RequestQueueFactory {

    private static volatile OkHttpClient okHttpClient = new OkHttpClient();

    private RequestQueueFactory() {
    }

    /**
     * The client for every request sent from now on (null: a plain new OkHttpClient()).
     */
    public static void setOkHttpClient(OkHttpClient client) {
        okHttpClient = client != null ? client : new OkHttpClient();
    }

    static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * deliverOnMainThread true: listeners are called on the main thread; false: on the network
     * thread.
     */
    public static RequestQueue create(boolean deliverOnMainThread) {
        return new RequestQueue(deliverOnMainThread);
    }
}
