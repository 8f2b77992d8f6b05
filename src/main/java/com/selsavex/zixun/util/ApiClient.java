package com.selsavex.zixun.util;

import android.os.Handler;
import android.os.Looper;

import com.selsavex.common.qopenengine.NetResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's older request client: form posts and gets on the server of {@link AppConfig}, each
 * answer given as a {@link NetResponse} to a callback on the main thread.
 */
public class ApiClient {

    public static final ApiClient instance = new ApiClient();

    private OkHttpClient client;

    public interface ResponseCallback<T> extends com.selsavex.common.qopenengine.ResponseCallback {
    }

    /**
     * Takes the HTTP client of the current server setting.
     */
    public synchronized void init() {
        client = AppConfig.getHttpClient();
    }

    public static class SearchApi {

        /**
         * The hot search words: data.hotsearch[] of {name, search, url}.
         */
        public static void requestHotWords(com.selsavex.common.qopenengine.ResponseCallback callback) {
            instance.send(new Request.Builder().url(url("search/hot-words")).get().build(), callback);
        }
    }

    public static class UserApi {

        /**
         * Sends a code by SMS to the phone; type tells what it is for (2: reset the password).
         */
        public static void sendSmsCode(String mobile, int type, ResponseCallback<String> callback) {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", mobile);
            params.put("type", String.valueOf(type));
            instance.post("user/sms-code", params, callback);
        }

        /**
         * Signs in with the code sent to the phone: the result is the user's JSON, the session is
         * in header.session.
         */
        public static void loginWithCode(String mobile, String code, ResponseCallback<String> callback) {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", mobile);
            params.put("code", code);
            instance.post("user/login-by-code", params, callback);
        }
    }

    private static String url(String path) {
        return AppConfig.getApiBaseUrl() + path;
    }

    private void post(String path, Map<String, String> params, com.selsavex.common.qopenengine.ResponseCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        send(new Request.Builder().url(url(path)).post(body.build()).build(), callback);
    }

    private synchronized void send(Request request, final com.selsavex.common.qopenengine.ResponseCallback callback) {
        if (client == null) {
            init();
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(new NetResponse(), callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                deliver(NetResponse.parse(response.body().string()), callback);
            }
        });
    }

    private void deliver(final NetResponse response, final com.selsavex.common.qopenengine.ResponseCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(response);
            }
        });
    }
}
