/*
 * Publishing runs as three chained asynchronous steps. publish checks the title and login, then
 * asks the presenter for an upload signature. upload gives the local file and that signature to
 * TXUGCPublish. On success, the entity's id, address and cover are replaced by the uploaded ones,
 * and createNote sends them. The entity arrives in the intent and is changed by the upload step,
 * so createNote is reached only after a successful upload. A recorded video's local path is kept
 * at start so onDestroy can delete the file.
 */
package com.selsavex.zixun.ui.post;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.EventBus;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.event.EventMessage;
import com.selsavex.zixun.model.post.PostListEntity;
import com.selsavex.zixun.model.post.VideoFileEntity;
import com.selsavex.zixun.model.post.VideoSignEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.post.presenter.WritePostPresenter;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;
import com.tencent.rtmp.ugc.TXRecordCommon;
import com.tencent.rtmp.ugc.TXUGCPublish;

import java.io.File;
import java.util.HashMap;

/**
 * Writes a video post: the video is uploaded to the video cloud with a signature from the app's
 * server, then the post is published with the uploaded video's id and addresses.
 */
public class WritePostVideoActivity extends BaseActivity<WritePostPresenter> {

    private EditText titleEdit;
    private EditText contentEdit;
    private VideoFileEntity video;
    /**
     * Set only for a recorded video; a video picked from the device is never deleted.
     */
    private String recordedPath;
    private String communityId;
    private int fromType;
    /**
     * Kept so onDestroy can detach its listener.
     */
    private TXUGCPublish publisher;

    /**
     * @param fromAlbum true for a video picked from the device, false for one just recorded, whose
     *                  file is removed when this screen closes
     * @param fromType  where the writing started: 1 home, 2 community, 3 topic, 5 my forum
     */
    public static Intent createIntent(Context context, VideoFileEntity video, boolean fromAlbum, String communityId, String communityTitle, int fromType) {
        Intent intent = new Intent(context, WritePostVideoActivity.class);
        intent.putExtra("video", video);
        intent.putExtra("from_album", fromAlbum);
        intent.putExtra("communityId", communityId);
        intent.putExtra("communityTitle", communityTitle);
        intent.putExtra("extra_from_type", fromType);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_post_video;
    }

    @Override
    public String getPageName() {
        return "page_new_video_note";
    }

    @Override
    protected void initViews() {
        setToolbarTitle(getString(R.string.post_video_write_title));
        setRightText(getString(R.string.post_publish));
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        titleEdit = (EditText) findViewById(R.id.edit_title);
        contentEdit = (EditText) findViewById(R.id.edit_content);
    }

    @Override
    protected void initData() {
        video = getIntent().getParcelableExtra("video");
        // from_album defaults to false, so an intent without it treats a present video as
        // recorded.
        if (!getIntent().getBooleanExtra("from_album", false) && video != null) {
            recordedPath = video.getVideoUrl();
        }
        communityId = getIntent().getStringExtra("communityId");
        fromType = getIntent().getIntExtra("extra_from_type", 1);
        String communityTitle = getIntent().getStringExtra("communityTitle");
        TextView communityView = (TextView) findViewById(R.id.tv_community);
        if (TextUtils.isEmpty(communityTitle)) {
            communityView.setVisibility(View.GONE);
        } else {
            // The title is shown with a "#" prefix.
            communityView.setText("#" + communityTitle);
        }
        if (video != null && !TextUtils.isEmpty(video.getVideoPreviewUrl())) {
            ((JiaSimpleDraweeView) findViewById(R.id.cover)).setImageUrl("file://" + video.getVideoPreviewUrl());
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new WritePostPresenter(this);
    }

    private void publish() {
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            ToastUtils.show(R.string.post_title_empty);
            return;
        }
        // Unlike text posts, the body may be empty here; only the title is required before the
        // login check.
        if (!UserSession.isLoggedIn()) {
            toLogin();
            return;
        }
        showProgress();
        presenter.getUploadSign(new RemoteDataSource.RemoteResultCallback<VideoSignEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(VideoSignEntity entity) {
                // The upload needs both a successful response and a non-empty signature.
                if (entity.isSuccess() && !TextUtils.isEmpty(entity.getSign())) {
                    upload(entity.getSign());
                } else {
                    ToastUtils.show(R.string.post_video_upload_fail);
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show("网络异常");
            }
        });
    }

    private void upload(String sign) {
        showProgress();
        publisher = new TXUGCPublish(getApplicationContext());
        publisher.setListener(new TXRecordCommon.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
            }

            @Override
            public void onPublishComplete(TXRecordCommon.TXPublishResult result) {
                // A retCode of 0 means success. The entity's fields now point to the uploaded
                // video, while recordedPath still holds the local file for deletion.
                if (result.retCode == 0) {
                    video.setFileId(result.videoId);
                    video.setVideoUrl(result.videoURL);
                    video.setVideoPreviewUrl(result.coverURL);
                    createNote();
                } else {
                    // Progress is hidden on failure because no further step will run.
                    hideProgress();
                    ToastUtils.show(R.string.post_video_upload_fail);
                }
            }
        });
        TXRecordCommon.TXPublishParam param = new TXRecordCommon.TXPublishParam();
        param.signature = sign;
        // This is still the local path, since the entity is overwritten only after a successful
        // upload.
        param.videoPath = video.getVideoUrl();
        publisher.publishVideo(param);
    }

    private void createNote() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", titleEdit.getText().toString().trim());
        params.put("content", contentEdit.getText().toString().trim());
        params.put("video_id", video.getFileId());
        params.put("video_url", video.getVideoUrl());
        params.put("video_cover", video.getVideoPreviewUrl());
        // Video posts are always published directly; this screen never saves a draft.
        params.put("is_draft", 0);
        if (!TextUtils.isEmpty(communityId)) {
            // The key depends on fromType: 3 sends topic_id, any other value community_id. For
            // example, fromType 2 with id "7" sends community_id "7".
            params.put(fromType == 3 ? "topic_id" : "community_id", communityId);
        }
        presenter.createNote(params, new RemoteDataSource.RemoteResultCallback<PostListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(PostListEntity entity) {
                if (entity.isSuccess()) {
                    ToastUtils.show(R.string.post_publish_success);
                    // Announces the post with the place it was written from.
                    EventBus.getInstance().post(new EventMessage(fromType));
                    finish();
                } else {
                    ToastUtils.show(entity.getMessage());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show("网络异常");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (publisher != null) {
            // Detaching the listener keeps a late completion from reaching the closed screen.
            publisher.setListener(null);
        }
        if (!TextUtils.isEmpty(recordedPath)) {
            // The recorded file is deleted when the screen closes, whether or not the post was
            // published.
            new File(recordedPath).delete();
        }
    }
}
