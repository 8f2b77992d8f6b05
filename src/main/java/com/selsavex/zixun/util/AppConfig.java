package com.selsavex.zixun.util;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Where the app's server is, and the HTTP client that reaches it. The address comes from one
 * setting, the system property {@value #SERVER_PROPERTY} (for example
 * "http://127.0.0.1:8080/"). When it is set, every request the app makes, to the API and to the
 * other hosts it calls by absolute URL, goes to that address with its path kept.
 */
public class AppConfig {

    public static final String SERVER_PROPERTY = "zixun.server";
    static final String DEFAULT_SERVER = "http://app-mobile.example/";

    private static HttpUrl server;
    private static OkHttpClient client;

    /**
     * Reads the server setting.
     */
    public static synchronized void init() {
        String value = System.getProperty(SERVER_PROPERTY);
        server = HttpUrl.parse(TextUtils.isEmpty(value) ? DEFAULT_SERVER : value);
    }

    /**
     * Reads the setting again and drops the client, so the next request uses the address now set.
     */
    public static synchronized void refresh() {
        init();
        client = null;
    }

    public static synchronized String getApiBaseUrl() {
        if (server == null) {
            init();
        }
        return server.toString();
    }

    public static synchronized OkHttpClient getHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl url = request.url();
                    HttpUrl target = HttpUrl.parse(getApiBaseUrl());
                    Request.Builder builder = request.newBuilder()
                            .url(url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build());
                    if (UserSession.isLoggedIn()) {
                        builder.header("userId", UserSession.getUserId());
                        builder.header("sessionId", UserSession.getSessionId());
                    }
                    return chain.proceed(builder.build());
                }
            }).build();
        }
        return client;
    }
}
