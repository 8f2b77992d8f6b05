/*
 * Lets the user pick a local video from a four-column grid and opens VideoPlayActivity with it,
 * forwarding the community id and title, from and extra_from_type taken from the launching intent.
 * Videos are queried only while READ_EXTERNAL_STORAGE is granted; otherwise the permission is
 * requested with code 1, and onRequestPermissionsResult loads them on grant. Tapping a clip
 * shorter than 3000 ms shows a tip instead of opening it. Any EventMessage event closes the
 * picker.
 */
package com.selsavex.zixun.ui.post;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selsavex.zixun.event.EventMessage;
import com.selsavex.zixun.util.IconUtils;
import com.selsavex.zixun.util.JumpHelper;
import com.selsavex.zixun.model.post.VideoFileEntity;
import com.selsavex.zixun.typeface.ZxttFont;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.post.adapter.ChooseVideoAdapter;
import com.selsavex.zixun.ui.post.decoration.GridItemDecoration2;
import com.selsavex.zixun.ui.post.presenter.ChooseVideoPresenter;
import com.selsavex.zixun.ui.post.video.VideoPlayActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.ArrayList;

@NBSInstrumented
public class ChooseVideoActivity extends BaseActivity<ChooseVideoPresenter> {

    /**
     * Created during construction, so the runnables posted to it run on the thread that built the
     * activity.
     */
    Handler handler = new Handler();
    /**
     * Starts with no data; loadVideos fills it through setNewData.
     */
    ChooseVideoAdapter adapter = new ChooseVideoAdapter(null);

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.nav_icon)
    ImageView mNavIcon;

    @BindView(android.R.id.title)
    TextView mTitle;

    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;

    /**
     * Null until the posted query runs; item clicks index into it by adapter position.
     */
    private ArrayList<VideoFileEntity> videoList;
    /**
     * Obtained before super.onCreate so it is already set for anything that call starts.
     */
    private VideoFileLoader videoLoader;
    private String communityId;
    private String communityTitle;
    /**
     * Read from the "from" extra, 0 when absent, and forwarded unchanged to VideoPlayActivity.
     */
    private int from;
    /**
     * Read from "extra_from_type", 1 when absent, and forwarded unchanged to VideoPlayActivity.
     */
    int fromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        videoLoader = VideoFileLoader.getInstance(this);
        super.onCreate(savedInstanceState);
        from = getIntent().getIntExtra("from",0);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onEvent(Object o) {
        // Any EventMessage closes the picker, whatever it contains.
        if (o instanceof EventMessage) {
            finish();
        }
    }

    @Override
    protected void initViews() {
        fromType = getIntent().getIntExtra("extra_from_type",1);
        communityId = getIntent().getStringExtra("communityId");
        communityTitle = getIntent().getStringExtra("communityTitle");
        // Four columns, the same count passed to GridItemDecoration2 when the videos load.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mTitle.setText(getResources().getString(R.string.camera_roll));
        // Opaque dark gray written as an ARGB int.
        mTitle.setTextColor(0xFF333333);
        mNavIcon.setImageDrawable(IconUtils.getIconDrawable(this, ZxttFont.Icon.ico_back, 20, R.color.color_333333));
    }

    @Override
    protected void initData() {
        loadVideos();
        setupItemClick();
    }

    private void setupItemClick() {
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes videoList, the list handed to the adapter in loadVideos.
                VideoFileEntity item = videoList.get(position);
                // Videos shorter than three seconds cannot be posted
                if (item.getVideoPlayTime() < 3000) {
                    // For a 2500 ms clip, 2500 < 3000, so this tip is shown and no screen is
                    // opened.
                    JumpHelper.showTip(mTitleBar, ChooseVideoActivity.this, getResources().getString(R.string.small_post_videl_time));
                    return;
                }
                // VideoPlayActivity gets the chosen clip plus every launch extra this activity
                // read.
                Intent intent = new Intent();
                intent.setClass(ChooseVideoActivity.this, VideoPlayActivity.class);
                intent.putExtra("video", item);
                intent.putExtra("communityId",communityId);
                intent.putExtra("communityTitle",communityTitle);
                intent.putExtra("from",from);
                intent.putExtra("extra_from_type",fromType);
                startActivity(intent);
            }
        });
    }

    private void loadVideos() {
        // With the permission held, the query is posted to the handler and runs after the current
        // message, so initData returns first.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    videoList = videoLoader.queryVideos();
                    adapter.setNewData(videoList);
                    // Added once per run of this runnable. The runnable is only posted while the
                    // permission is held, which happens once, so the spacing is not stacked.
                    mRecyclerView.addItemDecoration(new GridItemDecoration2(4));
                    Message msg = new Message();
                    msg.obj = videoList;
                }
            });
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only requested on API 23 and up, where runtime permission prompts exist; the
                // answer comes back through onRequestPermissionsResult with code 1.
                ActivityCompat.requestPermissions(ChooseVideoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as when the prompt is dismissed, is ignored; on grant
        // loadVideos checks again and takes the query branch.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_viedo_choose;
    }

    @OnClick(R.id.nav_icon)
    public void onViewClicked() {
        // The back arrow in the title bar closes the picker.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
