package com.selsavex.zixun.source;

import com.selsavex.zixun.api.ApiService;
import com.selsavex.zixun.api.ZixunApi;

/**
 * Base of the data sources that read from the app's server through {@link ZixunApi}.
 */
public class RemoteDataSource {

    /**
     * Receives the result of one request, or the error that ended it.
     */
    public interface RemoteResultCallback<T, E> {

        void onRemoteResultSuccess(T t);

        void onRemoteResultFail(E e);
    }

    public ZixunApi getApi() {
        return ApiService.getApi();
    }

    public ZixunApi getService() {
        return ApiService.getApi();
    }
}
