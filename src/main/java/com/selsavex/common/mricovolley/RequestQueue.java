/*
 * Turns each StringRequest into an OkHttp GET and sends it asynchronously through the client
 * RequestQueueFactory holds at the moment of sending. Every outcome goes through deliver. A url
 * OkHttp rejects, a failed call, a non-2xx status and an unreadable body all reach the error
 * listener as an IOException; otherwise the decoded body goes to the response listener. Where
 * listeners run depends only on whether the queue has a main-thread Handler.
 */
package com.selsavex.common.mricovolley;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * Runs string requests on the threads of RequestQueueFactory's OkHttpClient and delivers each
 * result (or error) to the request's listeners, on the main thread when the queue was made so.
 */
public class RequestQueue {

    private final Handler mainHandler;

    RequestQueue(boolean deliverOnMainThread) {
        // With no handler, listeners run on the thread that delivers: OkHttp's callback thread, or
        // the caller's own thread for a rejected url.
        this.mainHandler = deliverOnMainThread ? new Handler(Looper.getMainLooper()) : null;
    }

    /**
     * Sends the request now. A url that is not a valid http(s) url fails at once.
     */
    public StringRequest add(final StringRequest request) {
        Request httpRequest;
        try {
            httpRequest = new Request.Builder().url(request.getUrl()).get().build();
        } catch (IllegalArgumentException | NullPointerException e) {
            deliver(request, null, new IOException("Bad url: " + request.getUrl(), e));
            return request;
        }
        RequestQueueFactory.getOkHttpClient().newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(request, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // Try-with-resources closes the body on every path, the status error included, so
                // OkHttp can release the connection.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        deliver(request, null, new IOException("HTTP " + response.code() + " for " + request.getUrl()));
                        return;
                    }
                    deliver(request, body != null ? body.string() : "", null);
                } catch (IOException e) {
                    deliver(request, null, e);
                }
            }
        });
        return request;
    }

    private void deliver(final StringRequest request, final String response, final Exception error) {
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    request.deliverError(error);
                } else {
                    request.deliverResponse(response);
                }
            }
        };
        if (mainHandler != null) {
            mainHandler.post(delivery);
        } else {
            delivery.run();
        }
    }
}
