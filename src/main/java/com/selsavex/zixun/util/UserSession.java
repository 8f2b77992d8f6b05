package com.selsavex.zixun.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.api.ApiService;
import com.selsavex.zixun.model.AdEntity;
import com.selsavex.zixun.event.login.LoginEvent;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.model.user.UserLabelEntity;
import com.selsavex.zixun.widget.ZXWebView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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

    public static boolean isGuideShown() {
        return prefs().getBoolean("guide_shown", false);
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

    // The house info header (widget.jia.JiaHouseInfoView) reads these two; they are written under
    // "user_label" (the UserLabelEntity's JSON) and "received_coupon".

    public static UserLabelEntity getUserLabel() {
        String json = getString("user_label");
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, UserLabelEntity.class);
    }

    public static boolean hasReceivedCoupon() {
        return prefs().getBoolean("received_coupon", false);
    }

    // The start screen's ad and the house information's flags (area pref).

    private static final String KEY_AD = "start_ad";
    private static final String KEY_SHOWN_AD = "shown_ad_id";
    private static final String KEY_RED_PACKET = "red_packet_received";
    private static final String KEY_HOUSE_INFO_UPDATED = "house_info_updated";

    /**
     * The ad kept for this start, or null. Asks the server for the ad of the next start, which is
     * kept in its place once answered (on the main thread, so not before the caller is done).
     */
    public static AdEntity.AdItem getAdItem(Context context) {
        AdEntity.AdItem ad = readAd();
        HashMap<String, Object> params = new HashMap<>();
        params.put("area_flag", getCityCode());
        ApiService.getApi().startQijiaAd(params).enqueue(new Callback<AdEntity>() {
            @Override
            public void onResponse(Call<AdEntity> call, Response<AdEntity> response) {
                AdEntity entity = response.body();
                if (entity != null && entity.isSuccess()) {
                    prefs().edit().putString(KEY_AD, entity.getResult() == null ? null : JSON.toJSONString(entity.getResult())).apply();
                }
            }

            @Override
            public void onFailure(Call<AdEntity> call, Throwable t) {
            }
        });
        return ad;
    }

    private static AdEntity.AdItem readAd() {
        String json = prefs().getString(KEY_AD, null);
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, AdEntity.AdItem.class);
    }

    /**
     * The picture of the kept ad of that id, or null.
     */
    public static String getAdImageUrl(String id) {
        AdEntity.AdItem ad = readAd();
        return ad != null && TextUtils.equals(ad.getId(), id) ? ad.getImageUrl() : null;
    }

    /**
     * An ad is shown once, unless its round type says every time: true when this one was shown.
     */
    public static boolean shouldSkipAd(String id) {
        return TextUtils.equals(id, prefs().getString(KEY_SHOWN_AD, null));
    }

    public static void setAdShown(String id) {
        prefs().edit().putString(KEY_SHOWN_AD, id).apply();
    }

    /**
     * Whether the house information's red packet is the user's.
     */
    public static boolean isRedPacketReceived() {
        return prefs().getBoolean(KEY_RED_PACKET, false);
    }

    public static void setRedPacketReceived(boolean received) {
        prefs().edit().putBoolean(KEY_RED_PACKET, received).apply();
    }

    /**
     * Whether the house information was saved before.
     */
    public static boolean isHouseInfoUpdated() {
        return prefs().getBoolean(KEY_HOUSE_INFO_UPDATED, false);
    }

    public static void setHouseInfoUpdated(boolean updated) {
        prefs().edit().putBoolean(KEY_HOUSE_INFO_UPDATED, updated).apply();
    }
}
