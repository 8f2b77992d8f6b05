package com.selsavex.zixun.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.event.login.LoginEvent;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.widget.ZXWebView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user, the session, the chosen city and the small per-user settings, kept in one
 * preferences file.
 */
public class UserSession {

    private static final String NAME = "zixun_session";
    private static final String KEY_USER = "user";
    private static final String KEY_SESSION = "session_id";
    static final String KEY_CITY_PINYIN = "CITY_PINYIN";
    static final String KEY_CITY_NAME = "CITY_NAME";
    private static final String DEFAULT_CITY_PINYIN = "shanghai";
    private static final String DEFAULT_CITY_NAME = "上海";
    private static final String CHANNEL = "official";

    private static UserEntity user;
    private static boolean userLoaded;

    private static SharedPreferences prefs() {
        return MyApp.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized UserEntity getUserInfo() {
        if (!userLoaded) {
            String json = prefs().getString(KEY_USER, null);
            user = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, UserEntity.class);
            userLoaded = true;
        }
        return user;
    }

    public static synchronized void saveUser(UserEntity entity) {
        user = entity;
        userLoaded = true;
        prefs().edit().putString(KEY_USER, entity == null ? null : JSON.toJSONString(entity)).apply();
    }

    public static void saveSession(String sessionId) {
        prefs().edit().putString(KEY_SESSION, sessionId).apply();
    }

    public static String getSessionId() {
        return prefs().getString(KEY_SESSION, "");
    }

    public static boolean isLoggedIn() {
        return getUserInfo() != null;
    }

    /**
     * Whether the stored login state has been read; it is read on first use.
     */
    public static boolean isUserStateLoaded() {
        getUserInfo();
        return userLoaded;
    }

    public static String getUserId() {
        UserEntity entity = getUserInfo();
        return entity == null ? "" : String.valueOf(entity.getId());
    }

    /**
     * Forgets the user and the session, tells the web pages and the app's screens (a
     * {@link LoginEvent} that is not a login) that the user left, then lets the caller close its
     * screen.
     */
    public static void logout(ZXWebView.LogoutInterface callback) {
        saveUser(null);
        prefs().edit().remove(KEY_SESSION).apply();
        Intent intent = new Intent("com.selsavex.zixiu.user_login");
        intent.putExtra("exit", true);
        LocalBroadcastManager.getInstance(MyApp.getAppContext()).sendBroadcast(intent);
        EventBus.getInstance().post(new LoginEvent(false));
        if (callback != null) {
            callback.closeActivity();
        }
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void save(HashMap<String, String> values) {
        SharedPreferences.Editor editor = prefs().edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public static String getCityPreference(String key) {
        return prefs().getString(key, "");
    }

    /**
     * The chosen city's pinyin, which the server calls the city's area flag.
     */
    public static String getCityCode() {
        String pinyin = getCityPreference(KEY_CITY_PINYIN);
        return TextUtils.isEmpty(pinyin) ? DEFAULT_CITY_PINYIN : pinyin;
    }

    public static String getCityName() {
        String name = getCityPreference(KEY_CITY_NAME);
        return TextUtils.isEmpty(name) ? DEFAULT_CITY_NAME : name;
    }

    /**
     * The channel the app was published through; with a prefix for the server when asked.
     */
    public static String getChannelCode(boolean forServer) {
        return forServer ? "android_" + CHANNEL : CHANNEL;
    }

    public static String getChannel(boolean forServer) {
        return getChannelCode(forServer);
    }

    public static String getPhoneRegex() {
        return "^1[3-9]\\d{9}$";
    }

    public static String getImageDir() {
        File dir = new File(MyApp.getAppContext().getExternalFilesDir(null), "images");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getCachePath() {
        return MyApp.getAppContext().getCacheDir().getAbsolutePath();
    }

    public static String getHotWords() {
        return getString("hot_words");
    }

    public static void saveHotWords(String words) {
        prefs().edit().putString("hot_words", words).apply();
    }

    public static void setGuideShown(boolean shown) {
        prefs().edit().putBoolean("guide_shown", shown).apply();
    }

    public static boolean isFirstLaunch() {
        return prefs().getBoolean("first_launch", true);
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        prefs().edit().putBoolean("first_launch", firstLaunch).apply();
    }

    // The picture gallery: the daily recommendation's viewed state and the one-time tips.

    public static boolean isRecommendViewed() {
        return prefs().getBoolean("recommend_viewed", false);
    }

    public static void setRecommendViewed(boolean viewed) {
        prefs().edit().putBoolean("recommend_viewed", viewed).apply();
    }

    /**
     * When the daily recommendation was last viewed; 0 when never.
     */
    public static long getRecommendSavedTime() {
        return prefs().getLong("recommend_view_time", 0L);
    }

    public static void setRecommendViewTime(long time) {
        prefs().edit().putLong("recommend_view_time", time).apply();
    }

    /**
     * True once: the gallery's tip on the daily recommendation.
     */
    public static boolean shouldShowRecommendTips() {
        return showOnce("recommend_tips_shown");
    }

    /**
     * True once: the picture pager's tips on collecting and sharing.
     */
    public static boolean shouldShowDetailTips() {
        return showOnce("detail_tips_shown");
    }

    private static boolean showOnce(String key) {
        if (prefs().getBoolean(key, false)) {
            return false;
        }
        prefs().edit().putBoolean(key, true).apply();
        return true;
    }
}
