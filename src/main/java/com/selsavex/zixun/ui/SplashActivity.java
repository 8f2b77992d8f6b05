package com.selsavex.zixun.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.selsavex.zixun.model.AdEntity;
import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.ui.userpreference.UserPreferenceActivity;
import com.selsavex.zixun.util.PreferenceUtils;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

/**
 * The launcher: shows the splash for a moment (a tap on "skip" goes on at once), then opens the
 * first-run questionnaire on the program's first run, and otherwise the screen that the home rule
 * picks: the server's ad page when it has one to show, else the home screen. An
 * "open_params_key" extra the app was opened with is handed on.
 */
public class SplashActivity extends AppCompatActivity {

    private static final long SPLASH_MILLIS = 1500;
    private static final String KEY_FIRST_RUN_DONE = "first_run_done";

    private final Handler handler = new Handler();
    private Runnable goOn;
    private boolean opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        final Intent next = createNextIntent();
        findViewById(R.id.splash_skip).setOnClickListener(new SplashClickListener(this, next));
        goOn = new Runnable() {
            @Override
            public void run() {
                openIntent(next, null);
            }
        };
        handler.postDelayed(goOn, SPLASH_MILLIS);
    }

    private Intent createNextIntent() {
        Intent next;
        if (TextUtils.isEmpty(PreferenceUtils.get(KEY_FIRST_RUN_DONE))) {
            PreferenceUtils.put(KEY_FIRST_RUN_DONE, "1");
            next = UserPreferenceActivity.newIntent(this);
        } else {
            // The rule of UserPreferenceActivity.jumpToHome.
            AdEntity.AdItem ad = UserSession.getAdItem(this);
            if (ad == null || TextUtils.isEmpty(ad.getImageUrl())
                    || ad.getRoundType() != 1 && UserSession.shouldSkipAd(ad.getId())) {
                next = HomeActivity.createIntent(this);
            } else {
                next = AdPageActivity.createIntent(this, ad.getAddress(), ad.getId());
            }
        }
        String openParams = getIntent().getStringExtra("open_params_key");
        if (!TextUtils.isEmpty(openParams)) {
            next.putExtra("open_params_key", openParams);
        }
        return next;
    }

    /**
     * Opens the next screen once and closes the splash.
     */
    void openIntent(Intent intent, View view) {
        if (opened) {
            return;
        }
        opened = true;
        handler.removeCallbacks(goOn);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(goOn);
    }
}
