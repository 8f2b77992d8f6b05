package com.selsavex.common.mricovolley;

/**
 * A GET request for an absolute url whose body is delivered as a string (decoded with the
 * response's charset, UTF-8 when it names none).
 */
public class StringRequest {

    private final String url;
    private final Response.Listener<String> listener;
    private final Response.ErrorListener errorListener;

    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    String getUrl() {
        return url;
    }

    void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    void deliverError(Exception error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
