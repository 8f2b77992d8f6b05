package com.selsavex.zixun.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

/**
 * The server's start ad: shown for three seconds (a tap on "skip" goes on at once), then the home
 * screen. A tap on the ad opens its page over the home screen. The ad counts as shown.
 */
public class AdPageActivity extends BaseActivity implements View.OnClickListener {

    private static final int SECONDS = 3;

    private final Handler handler = new Handler();
    private TextView mSkipTv;
    private int secondsLeft = SECONDS;
    private boolean left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                goHome();
            } else {
                showSeconds();
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * The picture is the one of the ad kept for this start.
     */
    public static Intent createIntent(Context context, String address, String id) {
        Intent intent = new Intent(context, AdPageActivity.class);
        intent.putExtra("extra_address", address);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_image_url", UserSession.getAdImageUrl(id));
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad_page;
    }

    @Override
    protected void initViews() {
        mSkipTv = (TextView) findViewById(R.id.tv_skip);
        mSkipTv.setOnClickListener(this);
        JiaSimpleDraweeView adView = (JiaSimpleDraweeView) findViewById(R.id.iv_ad);
        adView.setOnClickListener(this);
        String imageUrl = getIntent().getStringExtra("extra_image_url");
        if (!TextUtils.isEmpty(imageUrl)) {
            adView.setImageUrl(imageUrl);
        }
        showSeconds();
    }

    @Override
    protected void initData() {
        UserSession.setAdShown(getIntent().getStringExtra("extra_id"));
        handler.postDelayed(tick, 1000);
    }

    private void showSeconds() {
        mSkipTv.setText(getString(R.string.pref_ad_skip, secondsLeft));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_ad) {
            String address = getIntent().getStringExtra("extra_address");
            if (!TextUtils.isEmpty(address)) {
                // HomeActivity opens the start url over itself.
                MyApp.getInstance().setStartUrl(address);
            }
        }
        goHome();
    }

    /**
     * Once; an "open_params_key" extra the app was opened with goes on with it.
     */
    private void goHome() {
        if (left) {
            return;
        }
        left = true;
        handler.removeCallbacks(tick);
        Intent intent = HomeActivity.createIntent(this);
        if (!TextUtils.isEmpty(openParams)) {
            intent.putExtra("open_params_key", openParams);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(tick);
    }

    @Override
    public String getPageName() {
        return "page_start_ad";
    }
}
