package com.selsavex.zixun.fragment;

import android.text.TextUtils;

import com.selsavex.zixun.model.CommentItemEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseView;
import com.selsavex.zixun.ui.dialog.BaseCommonDialogFragment;

import java.util.HashMap;

/**
 * The comment input of an article, a video or a post (entity type "1" or "13"): it sends the text
 * as a comment on the entity, or as a reply to a comment, and tells its listener how that went.
 */
public abstract class CommentDialogBase extends BaseCommonDialogFragment implements BaseView {

    /**
     * The comment sent (null when it was not), whether it was, and whether a login is needed.
     */
    public interface CommentCallback {
        void onCommentResult(CommentItemEntity comment, boolean success, boolean needLogin);
    }

    public interface CommentDialogListener extends CommentCallback {
    }

    protected String entityId;
    protected String entityType;
    protected CommentItemEntity replyComment;
    protected boolean autoShowKeyboard;
    private CommentCallback callback;
    private CommentDialogPresenter presenter;

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    /**
     * The comment to reply to; null for a comment on the entity itself.
     */
    public void setReplyComment(CommentItemEntity replyComment) {
        this.replyComment = replyComment;
    }

    public void setAutoShowKeyboard(boolean autoShowKeyboard) {
        this.autoShowKeyboard = autoShowKeyboard;
    }

    public void setCommentListener(CommentDialogListener listener) {
        this.callback = listener;
    }

    public void setOnCommentListener(CommentCallback callback) {
        this.callback = callback;
    }

    protected void submit(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (presenter == null) {
            presenter = new CommentDialogPresenter(this);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity_id", entityId);
        params.put("entity_type", entityType);
        params.put("content", content);
        if (replyComment != null) {
            params.put("comment_id", replyComment.getId());
        }
        showProgress();
        presenter.submitComment(params, new RemoteDataSource.RemoteResultCallback<CommentItemEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(CommentItemEntity comment) {
                boolean success = comment.isSuccess();
                if (success) {
                    onSubmitted();
                }
                if (callback != null) {
                    callback.onCommentResult(success ? comment : null, success, comment.getStatusCode() == 401);
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                if (callback != null) {
                    callback.onCommentResult(null, false, false);
                }
            }
        });
    }

    /**
     * The comment went out: the input is cleared and closed.
     */
    protected abstract void onSubmitted();

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }
}
