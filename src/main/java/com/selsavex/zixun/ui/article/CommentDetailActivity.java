/*
 * Loads one comment by entity id, type and comment id, fills the header, text and like label from
 * it, and lets the user like it once or send a reply. Liking and replying both wait for the loaded
 * comment and for a signed-in user; signed out, login opens and the tap has no other effect. After
 * each successful request the comment is updated here rather than fetched again, and the new state
 * is written into one shared result Intent that is set as the activity's result, so the screen
 * that opened it can update its row.
 */
package com.selsavex.zixun.ui.article;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.CommentItemEntity;
import com.selsavex.zixun.model.task_center.CoinEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.article.presenter.ArticlePresenter;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.base.BaseView;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import java.util.HashMap;

/**
 * One comment of an article: who wrote it, what it says, a like button and a reply box. The
 * result tells the comment list whether it was liked here (return_support_state 1) and its new
 * count, and whether it was replied to (return_reply_state 1) and its reply count.
 */
public class CommentDetailActivity extends BaseActivity<ArticlePresenter> implements BaseView {

    private String entityId;
    private String entityType;
    private String commentId;
    private CommentItemEntity comment;
    /**
     * One Intent is reused for every setResult call, so a like and a reply in the same visit both
     * end up in the result.
     */
    private final Intent resultData = new Intent();

    public static Intent createIntent(Context context, String entityId, String entityType, String commentId) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("entity_id", entityId);
        intent.putExtra("entity_type", entityType);
        intent.putExtra("comment_id", commentId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected void initViews() {
        // The ids come from the extras written by createIntent.
        entityId = getIntent().getStringExtra("entity_id");
        entityType = getIntent().getStringExtra("entity_type");
        commentId = getIntent().getStringExtra("comment_id");
        setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_nav));
        setToolbarTitle("评论详情");
        findViewById(R.id.tv_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                support();
            }
        });
        findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply();
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new ArticlePresenter(this);
    }

    /**
     * Until this request succeeds, comment stays null, and support and reply return without doing
     * anything.
     */
    @Override
    protected void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity_id", entityId);
        params.put("entity_type", entityType);
        params.put("comment_id", commentId);
        presenter.loadComment(params, new RemoteDataSource.RemoteResultCallback<CommentItemEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(CommentItemEntity result) {
                comment = result;
                ((JiaSimpleDraweeView) findViewById(R.id.img_heard)).setImageUrl(result.getUserPhoto());
                ((TextView) findViewById(R.id.tv_user_name)).setText(result.getUserName());
                ((TextView) findViewById(R.id.tv_time)).setText(result.getFormatTime());
                ((TextView) findViewById(R.id.tv_content)).setText(result.getContent());
                showSupport();
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show(error.getMessage());
            }
        });
    }

    private void showSupport() {
        TextView like = (TextView) findViewById(R.id.tv_like);
        like.setSelected(comment.isHasSupported());
        // The label shows the count when above zero and the placeholder otherwise: 3 shows "3", 0
        // shows "赞".
        like.setText(comment.getSupportCount() > 0 ? String.valueOf(comment.getSupportCount()) : "赞");
    }

    /**
     * A like is one-way here; signed out, login opens first.
     */
    private void support() {
        // There is no unlike: an already liked comment, or one not loaded yet, ignores the tap.
        if (comment == null || comment.isHasSupported()) {
            return;
        }
        if (!UserSession.isLoggedIn()) {
            // Login opens as a plain start, not for a result, so the user has to tap again after
            // signing in.
            startActivity(LoginByPhoneActivity.createIntent(this));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity_type", 6);
        // The comment's own id is the liked entity here, and the article's id goes in related_id.
        params.put("entity_id", commentId);
        params.put("related_id", entityId);
        presenter.supportComment(params, new RemoteDataSource.RemoteResultCallback<CoinEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(CoinEntity result) {
                // The count is raised locally instead of reloaded: 4 becomes 5, and the label
                // shows 5 as liked.
                comment.setHasSupported(true);
                comment.setSupportCount(comment.getSupportCount() + 1);
                showSupport();
                resultData.putExtra("return_support_state", 1);
                resultData.putExtra("return_support_count", comment.getSupportCount());
                setResult(RESULT_OK, resultData);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show(error.getMessage());
            }
        });
    }

    /**
     * Sends the box's text as a reply to this comment; signed out, login opens first.
     */
    private void reply() {
        final EditText input = (EditText) findViewById(R.id.comment_edit);
        String content = input.getText().toString().trim();
        // An empty box or an unloaded comment returns silently, with no toast.
        if (comment == null || TextUtils.isEmpty(content)) {
            return;
        }
        if (!UserSession.isLoggedIn()) {
            startActivity(LoginByPhoneActivity.createIntent(this));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity_id", entityId);
        params.put("entity_type", entityType);
        params.put("content", content);
        // Adding comment_id to the same request the base composer sends makes this a reply to this
        // comment.
        params.put("comment_id", commentId);
        presenter.addComment(params, new RemoteDataSource.RemoteResultCallback<CommentItemEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(CommentItemEntity reply) {
                input.setText(null);
                // The reply count is also raised locally, and only that number goes back in the
                // result.
                comment.setReplyCount(comment.getReplyCount() + 1);
                ToastUtils.show(getString(R.string.send_success));
                resultData.putExtra("return_reply_state", 1);
                resultData.putExtra("return_reply_count", comment.getReplyCount());
                setResult(RESULT_OK, resultData);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show(error.getMessage());
            }
        });
    }

    @Override
    public String getPageName() {
        return "page_comment_detail";
    }
}
