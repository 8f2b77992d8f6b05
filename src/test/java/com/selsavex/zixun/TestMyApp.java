package com.selsavex.zixun;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs "Test" + the manifest's application class when it exists. SoLoader cannot find
 * native libraries under Robolectric, so it is put in test mode before MyApp sets up Fresco.
 */
public class TestMyApp extends MyApp {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
