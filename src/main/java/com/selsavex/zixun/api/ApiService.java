/*
 * Hands out one shared Retrofit API client, built with AppConfig's HTTP client. It is built again
 * whenever AppConfig reports a base URL different from the one it was built on.
 */
package com.selsavex.zixun.api;

import com.selsavex.zixun.util.AppConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of {@link ZixunApi}, on the server address of {@link AppConfig}. It is built
 * again when that address changes.
 */
public class ApiService {

    private static ZixunApi api;
    private static String apiBaseUrl;

    /**
     * Synchronized, so that concurrent callers don't build the client twice or read it half set.
     */
    public static synchronized ZixunApi getApi() {
        String baseUrl = AppConfig.getApiBaseUrl();
        if (api == null || !baseUrl.equals(apiBaseUrl)) {
            OkHttpClient client = AppConfig.getHttpClient();
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ZixunApi.class);
            apiBaseUrl = baseUrl;
        }
        return api;
    }

    /**
     * Returns the same client as getApi.
     */
    public static ZixunApi getService() {
        return getApi();
    }
}
