package com.selsavex.zixun;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.selsavex.common.mricovolley.RequestQueueFactory;
import com.selsavex.zixun.common.AnalyticsTracker;
import com.selsavex.zixun.model.ChannelEntity;
import com.selsavex.zixun.util.AppConfig;
import com.selsavex.zixun.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: sets up the image pipeline and the server settings, counts the live screens,
 * and keeps the home feed's channels.
 */
public class MyApp extends Application {

    /**
     * Whether the current web page was opened from an outside link.
     */
    public static boolean openedFromLink;
    /**
     * Whether the home web page should be loaded again when it shows.
     */
    public static boolean pendingReload;

    private static MyApp instance;
    private final AnalyticsTracker tracker = new AnalyticsTracker();
    private int activityCount;
    private boolean initialized;
    private String startUrl;
    private List<ChannelEntity> channels;

    public static MyApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        AppConfig.init();
        RequestQueueFactory.setOkHttpClient(AppConfig.getHttpClient());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityCount++;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityCount--;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public AnalyticsTracker getAnalyticsTracker() {
        return tracker;
    }

    public AnalyticsTracker getTracker() {
        return tracker;
    }

    /**
     * The number of screens alive in the app now.
     */
    public int getActivityCount(Context context) {
        return activityCount;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * A page to open over the home screen when it starts, e.g. from a link the app was opened
     * with.
     */
    public String getStartUrl() {
        return startUrl;
    }

    public void setStartUrl(String startUrl) {
        this.startUrl = startUrl;
    }

    /**
     * Called when the home screen goes away: the start page has been used.
     */
    public void release() {
        startUrl = null;
        initialized = false;
    }

    /**
     * The channels of the home feed in their order: the saved ones, or the two fixed ones
     * (recommended and local) until the user saves a list.
     */
    public List<ChannelEntity> getChannelList() {
        if (channels == null) {
            String json = PreferenceUtils.get("channel_list");
            channels = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, ChannelEntity.class);
            if (channels == null || channels.size() < 2) {
                channels = new ArrayList<>();
                channels.add(createChannel(0, "推荐"));
                ChannelEntity city = createChannel(1, "本地");
                city.setUrl("/zixun/city/");
                channels.add(city);
            }
        }
        return channels;
    }

    public void saveChannelList(List<ChannelEntity> list) {
        channels = new ArrayList<>(list);
        PreferenceUtils.put("channel_list", JSON.toJSONString(channels));
    }

    private static ChannelEntity createChannel(int id, String name) {
        ChannelEntity channel = new ChannelEntity();
        channel.setId(id);
        channel.setChannelName(name);
        channel.setDisplayOrder(id);
        return channel;
    }
}
