/*
 * Plays one video full screen, taken either from a plain URL extra or from a parcelled video
 * entity, and in the entity case offers a completion button that passes the video on. onCreate
 * reads the extras first, because setupViews decides from isUrlSource whether to show that button.
 * It then builds the PlayerView on the app_video_box container and starts playback at once.
 * Lifecycle, configuration and back events are forwarded to the player once it exists, and leaving
 * through the close icon or the button stops playback before finish.
 */
package com.selsavex.zixun.ui.post.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.util.IconUtils;
import com.selsavex.zixun.model.post.VideoFileEntity;
import com.selsavex.zixun.typeface.ZxttFont;
import com.selsavex.zixun.ui.post.WritePostVideoActivity;
import com.selsavex.zixun.ui.wenda.WriteReplyActivity;
import com.selsavex.zixun.ui.wenda.event.VideoResultHolder;
import com.mikepenz.iconics.IconicsDrawable;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

@NBSInstrumented
public class VideoPlayActivity extends Activity {

    @BindView(R.id.nav_icon)
    ImageView mNavIcon;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;

    private IconicsDrawable closeIcon;

    /**
     * Builds the URL-only launch: with no "video" entity in the extras, the completion text is
     * hidden and playback uses this URL directly.
     */
    public static Intent createIntent(Context context, String videoUrl) {
        final Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("video_url", videoUrl);
        return intent;
    }

    /**
     * Passed on unchanged to WritePostVideoActivity; read from "extra_from_type" with a default of
     * 1.
     */
    int fromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        fromType = getIntent().getIntExtra("extra_from_type", 1);
        videoUrl = getIntent().getStringExtra("video_url");
        // A non-empty URL wins: the entity and "from" extras are then never read, so videoEntity
        // stays null and fromSource stays 0.
        if (!TextUtils.isEmpty(videoUrl)) {
            isUrlSource = true;
        } else {
            videoEntity = getIntent().getParcelableExtra("video");
            fromSource = getIntent().getIntExtra("from", 0);
        }
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        final View playerContainer = findViewById(R.id.app_video_box);
        // Must run after ButterKnife.bind, since it writes to the bound title bar views, and after
        // the extras are read, since it branches on isUrlSource.
        setupViews();
        // In the entity case the URL comes from the entity and replaces the null or empty
        // "video_url" extra.
        if (videoEntity != null) {
            videoUrl = videoEntity.getVideoUrl();
        }
        // The builder configures the player before setPlaySource and autoPlay receive the URL, and
        // startPlay runs last; the thumbnail callback is empty, so nothing is loaded into the
        // thumbnail view.
        playerView = new PlayerView(this, playerContainer)
                .setScaleType(5)
                .forbidTouch(false)
                .hideMenu(true)
                .hideFullscreen(true)
                .setShowSpeed(false)
                .hideHideTopBar(true)
                .showThumbnail(new OnShowThumbnailListener() {
                    @Override
                    public void onShowThumbnail(ImageView ivThumbnail) {
                    }
                })
                .setPlaySource(videoUrl)
                .autoPlay(videoUrl)
                .setPlayerBackListener(new OnPlayerBackListener() {
                    @Override
                    public void onPlayerBack() {
                        finish();
                    }
                })
                .startPlay();
        NBSAppInstrumentation.activityCreateEndIns();

    }

    /**
     * True only when a non-empty "video_url" extra was given; the completion text is then hidden.
     */
    private boolean isUrlSource;
    private PlayerView playerView;
    private VideoFileEntity videoEntity;
    /**
     * Value of the "from" extra: 0 continues to the video post editor, 1 goes to the reply screen,
     * and any other value only closes this screen.
     */
    private int fromSource;

    private void setupViews() {
        if (isUrlSource) {
            mRightText.setVisibility(View.GONE);
        } else {
            mRightText.setText(getResources().getString(R.string.complete));
        }
        // The close icon is drawn at size 24 in white, over the black title bar background set
        // next.
        closeIcon = (IconicsDrawable) IconUtils.getIconDrawable(this, ZxttFont.Icon.ico_close, 24, R.color.color_white);
        mNavIcon.setImageDrawable(closeIcon);
        mTitleBar.setBackgroundResource(R.color.black);
    }

    private String videoUrl;

    @OnClick({R.id.nav_icon, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nav_icon:
                if (playerView != null) {
                    playerView.stopPlay();
                }
                finish();
                break;
            case R.id.right_text:
                // source 0 continues to writing a video post, source 1 hands the video to the reply screen
                if (fromSource == 0) {
                    startActivity(WritePostVideoActivity.createIntent(this, videoEntity, true, getIntent().getStringExtra("communityId"),
                            getIntent().getStringExtra("communityTitle"),fromType));
                } else if (fromSource == 1) {
                    startActivity(new Intent(this, WriteReplyActivity.class));
                    // The reply screen is started first, and the entity reaches it through the
                    // event bus rather than through the intent.
                    EventBus.getInstance().post(new VideoResultHolder(videoEntity));
                }
                // Reached for every source value, so the button always stops playback and closes
                // this screen.
                if (playerView != null) {
                    playerView.stopPlay();
                }
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Each forward is guarded because playerView is only assigned near the end of onCreate.
        if (playerView != null) {
            playerView.onPause();
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (playerView != null) {
            playerView.onResume();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerView != null) {
            playerView.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (playerView != null) {
            playerView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        if (playerView != null) {
            // When the player reports that it handled the press, the press stops here and the
            // activity stays open.
            if (playerView.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the remaining overrides only wrap the superclass calls with the tracing agent's
        // begin and end hooks.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
