package com.selsavex.core.network.callback;

import io.reactivex.functions.Consumer;

/**
 * Error consumer of a request: turns whatever went wrong into one {@link Error} with a readable
 * message and hands it to {@link #onError(Error)}.
 */
public abstract class NetworkErrorCallback implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable != null) {
            throwable.printStackTrace();
        }
        onError(throwable instanceof Error ? (Error) throwable
                : new Error(throwable == null ? "network error" : throwable.getMessage(), throwable));
    }

    public abstract void onError(Error error);
}
