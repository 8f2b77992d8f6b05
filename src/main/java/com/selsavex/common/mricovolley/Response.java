package com.selsavex.common.mricovolley;

/**
 * The callbacks of a request: the parsed response, or the error.
 */
public final class Response {

    private Response() {
    }

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        /**
         * error is an IOException for a failed call or a status outside 200-299.
         */
        void onErrorResponse(Exception error);
    }
}
