/*
 * Offers a bottom dialog with a preview of a forum post and buttons for posting or for video, and
 * reports taps through PublishForumListener. PublishForumDialog_ViewBinding fills the annotated
 * view fields and routes the clicks, and initViews copies the post held in forumPost into those
 * views.
 */
package com.selsavex.zixun.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.model.forum.ForumPostEntity;
import com.qjzx.o2o.R;

public class PublishForumDialog extends BottomCommonDialogFragment {

    public interface PublishForumListener {
        void onPost();

        void onVideo();
    }

    /**
     * When this is null, the post button does nothing and the video button only dismisses.
     */
    private PublishForumListener listener;
    private ForumPostEntity forumPost;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.iv_sender_icon)
    JiaSimpleDraweeView mIvSenderIcon;
    @BindView(R.id.tv_sender_name)
    TextView mTvSenderName;
    @BindView(R.id.tv_source)
    TextView mTvSource;
    @BindView(R.id.iv_pic)
    JiaSimpleDraweeView mIvPic;

    public static PublishForumDialog newInstance() {
        return new PublishForumDialog();
    }

    @Override
    protected void initViews(View view) {
        // The post is read only here, so calling setForumPost afterwards does not update the views
        // on screen.
        if (forumPost != null) {
            mTvTitle.setText(forumPost.getTitle());
            mTvDesc.setText("浏览 " + forumPost.getViewCount() + " | 评论 " + forumPost.getCommentCount());
            mIvSenderIcon.setImageUrl(forumPost.getUserIcon());
            mTvSenderName.setText(forumPost.getUserName());
            // Without a community, the source label keeps its layout text.
            if (forumPost.getCommunityEntity() != null) {
                mTvSource.setText(forumPost.getCommunityEntity().getTitle());
            }
            mIvPic.setImageUrl(forumPost.getCoverImg());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_publish_forum;
    }

    @OnClick(R.id.icon_close)
    public void clickClose() {
        dismissSafely();
    }

    /**
     * Unlike clickVideo, this leaves the dialog open and lets the listener decide what follows.
     */
    @OnClick(R.id.iv_post)
    public void clickPost() {
        if (listener != null) {
            listener.onPost();
        }
    }

    @OnClick(R.id.iv_video)
    public void clickVideo() {
        if (listener != null) {
            listener.onVideo();
        }
        dismissSafely();
    }

    public void setForumPost(ForumPostEntity forumPost) {
        this.forumPost = forumPost;
    }

    public void setListener(PublishForumListener listener) {
        this.listener = listener;
    }
}
