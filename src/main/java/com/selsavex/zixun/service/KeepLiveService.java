package com.selsavex.zixun.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A background service that keeps the app's process alive while it runs; the home screen stops it
 * when it closes. {@link #getInstance()} is null while it does not run.
 */
public class KeepLiveService extends Service {

    private static KeepLiveService instance;

    public static KeepLiveService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    public void stop() {
        stopSelf();
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
