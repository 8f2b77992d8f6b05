/*
 * Shows a camera preview through TXUGCRecord, and one button toggles recording. The recorder's
 * progress callback keeps the elapsed milliseconds, and its completion callback decides where the
 * video goes. A recording with a nonzero return code, or one shorter than MIN_DURATION, is dropped
 * with a message. Otherwise it is returned as a result or passed to WritePostVideoActivity.
 * Neither createIntent puts a "from" extra, so intents built by them read from as 0.
 */
package com.selsavex.zixun.ui.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.post.VideoFileEntity;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.qjzx.o2o.R;
import com.tencent.rtmp.ugc.TXRecordCommon;
import com.tencent.rtmp.ugc.TXUGCRecord;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Records a short video, or opens the device's videos to pick one. For a post ("from" 0) the
 * recording goes on to the video post writer, for the place given by "communityId" and
 * "extra_from_type" (1 home, 2 community, 3 topic, 5 my forum); for an answer ("from" 1) it goes
 * back to the caller as the "video" result.
 */
public class VideoActivity extends BaseActivity {

    /**
     * Three seconds in milliseconds. It is set as the recorder's minimum and checked again in
     * onRecorded.
     */
    private static final int MIN_DURATION = 3000;

    private TXUGCRecord recorder;
    private TextView recordButton;
    private boolean recording;
    /**
     * Updated by every progress callback and reset at each start, so it holds the latest length of
     * the current recording.
     */
    private long recordedTime;
    private int from;
    private int fromType;
    private String communityId;
    private String communityTitle;

    /**
     * Adds the place id and title to the basic intent.
     */
    public static Intent createIntent(Context context, String id, String title, int fromType) {
        Intent intent = createIntent(context, fromType);
        intent.putExtra("communityId", id);
        intent.putExtra("communityTitle", title);
        return intent;
    }

    public static Intent createIntent(Context context, int fromType) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("extra_from_type", fromType);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_record;
    }

    @Override
    public String getPageName() {
        return "page_video_record";
    }

    @Override
    protected void initViews() {
        setToolbarTitle(getString(R.string.post_record_title));
        recordButton = (TextView) findViewById(R.id.btn_record);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    stopRecord();
                } else {
                    startRecord();
                }
            }
        });
        findViewById(R.id.btn_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
            }
        });
    }

    /**
     * A video of the device instead of a recording: the chooser goes on the same way.
     */
    private void openAlbum() {
        Intent intent = new Intent(this, ChooseVideoActivity.class);
        intent.putExtra("communityId", communityId);
        intent.putExtra("communityTitle", communityTitle);
        intent.putExtra("from", from);
        intent.putExtra("extra_from_type", fromType);
        startActivity(intent);
        // Closing here means leaving the chooser does not return to this recorder.
        finish();
    }

    @Override
    protected void initData() {
        // Defaults to 0, the post flow.
        from = getIntent().getIntExtra("from", 0);
        fromType = getIntent().getIntExtra("extra_from_type", 1);
        communityId = getIntent().getStringExtra("communityId");
        communityTitle = getIntent().getStringExtra("communityTitle");
        recorder = TXUGCRecord.getInstance(this);
        recorder.setVideoRecordListener(new TXRecordCommon.ITXVideoRecordListener() {
            @Override
            public void onRecordEvent(int event, Bundle param) {
            }

            @Override
            public void onRecordProgress(long milliSecond) {
                recordedTime = milliSecond;
            }

            @Override
            public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
                onRecorded(result);
            }
        });
        TXRecordCommon.TXUGCSimpleConfig config = new TXRecordCommon.TXUGCSimpleConfig();
        config.minDuration = MIN_DURATION;
        // The preview starts in initData, before the record button can be pressed.
        recorder.startCameraSimplePreview(config, (TXCloudVideoView) findViewById(R.id.video_view));
    }

    private void startRecord() {
        // A return of 0 means recording started. Any other value leaves the flag and the button
        // unchanged and shows a failure message.
        if (recorder.startRecord() == 0) {
            recording = true;
            recordedTime = 0;
            recordButton.setText(R.string.post_record_stop);
        } else {
            ToastUtils.show(R.string.post_record_fail);
        }
    }

    private void stopRecord() {
        // The flag and label are reset right away; the file arrives later through
        // onRecordComplete.
        recording = false;
        recordButton.setText(R.string.post_record_start);
        recorder.stopRecord();
    }

    private void onRecorded(TXRecordCommon.TXRecordResult result) {
        if (result.retCode != 0) {
            ToastUtils.show(R.string.post_record_fail);
            return;
        }
        // For example, 2500 ms shows the too-short message and hands on no file. The screen stays
        // open, so the user can record again.
        if (recordedTime < MIN_DURATION) {
            ToastUtils.show(R.string.small_post_videl_time);
            return;
        }
        VideoFileEntity video = new VideoFileEntity();
        video.setVideoUrl(result.videoPath);
        video.setVideoPreviewUrl(result.coverPath);
        // The length comes from the last progress value, not from the result.
        video.setVideoPlayTime(recordedTime);
        // from 1 returns the video to the caller; setResult must come before finish for the caller
        // to receive it.
        if (from == 1) {
            Intent data = new Intent();
            data.putExtra("video", video);
            setResult(RESULT_OK, data);
        } else {
            // Passing false marks the video as recorded, so the writer deletes its file when it
            // closes.
            startActivity(WritePostVideoActivity.createIntent(this, video, false, communityId, communityTitle, fromType));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initData has created the recorder.
        if (recorder != null) {
            recorder.stopCameraPreview();
            recorder.release();
        }
    }
}
