/*
 * Holds the shared state of a comment screen: the entity's id and type, the comment list, paging
 * flags and the bottom bar views, and leaves paging, rendering and reactions to subclasses through
 * abstract hooks. Setup runs as initViews, then initData, which creates the ArticlePresenter; both
 * comment calls need it. Scrolling near the list's end calls onRefresh. The composer is inflated
 * from a stub the first time it is needed, and sending or deleting a comment goes to the
 * presenter, whose callbacks update the views and then call onCommentSent or onCommentDeleted.
 */
package com.selsavex.zixun.ui.article;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.CommentItemEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.article.presenter.ArticlePresenter;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.base.BaseView;
import com.selsavex.zixun.ui.base.adapter.BaseListAdapter2;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.util.KeyboardUtils;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base of the article screens: a comment list that asks for its next page near its end, a
 * bottom bar, and a composer that sends a comment on the entity (login first).
 */
public abstract class BaseCommentAcitivity extends BaseActivity<ArticlePresenter> implements BaseView, View.OnClickListener {

    /**
     * Read by the scroll listener; subclasses must set it while a page request is running, or
     * every scroll step near the end asks again.
     */
    protected boolean isLoading;
    protected int pageIndex;
    protected boolean hasMore;
    protected String entityId;
    protected String entityType;
    protected RecyclerView recyclerView;
    /**
     * deleteComment removes the row from this list and then refreshes getAdapter(), so the row
     * only disappears if the adapter shows this same list.
     */
    protected List<CommentItemEntity> commentList = new ArrayList<>();
    protected TextView commentCountView;
    protected View bottomBar;
    protected ImageView collectButton;

    /**
     * Stays null until the first sendComment inflates the composer; the null check there also
     * stops the stub from being inflated twice.
     */
    private EditText composerInput;

    /**
     * Called by the scroll listener to load the next page.
     */
    protected abstract void onRefresh();

    protected abstract boolean canLoadMore();

    /**
     * Called after the server accepts a comment; gold is true when the returned comment carries a
     * reward.
     */
    protected abstract void onCommentSent(CommentItemEntity entity, boolean isReply, boolean gold);

    protected abstract BaseListAdapter2<CommentItemEntity> getAdapter();

    protected abstract void onCommentDeleted();

    protected abstract void loadContent();

    protected abstract void parseOpenParams();

    protected abstract void scrollToEnd();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_comment;
    }

    @Override
    protected void initViews() {
        initView();
    }

    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        commentCountView = (TextView) findViewById(R.id.text_view1);
        bottomBar = findViewById(R.id.bottom_bar);
        collectButton = (ImageView) findViewById(R.id.image_view2);
        // These views all share this activity as their click listener, so subclasses handle them
        // in onClick; each id must exist in the layout, or findViewById returns null here.
        for (int id : new int[] {R.id.heade_left_img, R.id.heade_right_img, R.id.text_view1, R.id.text_view2, R.id.image_view2, R.id.image_view3}) {
            findViewById(id).setOnClickListener(this);
        }
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // With 20 rows the item count is 20, so loading starts once the last visible
                // position reaches 18, the second-to-last row.
                if (!isLoading && canLoadMore()
                        && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
                    onRefresh();
                }
            }
        });
    }

    @Override
    protected void initData() {
        onInitData();
    }

    protected void onInitData() {
        // The presenter exists only from here on; sendComment's submit and deleteComment both use
        // it.
        presenter = new ArticlePresenter(this);
    }

    /**
     * The composer's stub.
     */
    protected void showViewStub() {
        ((ViewStub) findViewById(R.id.view_stub_2)).setVisibility(View.VISIBLE);
    }

    /**
     * Opens the composer, signed in; signed out, login opens instead.
     */
    protected void sendComment(CommentItemEntity replyComment, String hint) {
        // A signed-out user is sent to login, and the composer is not opened.
        if (!UserSession.isLoggedIn()) {
            openLogin();
            return;
        }
        if (composerInput == null) {
            showViewStub();
            composerInput = (EditText) findViewById(R.id.comment_edit);
            findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitComment();
                }
            });
        }
        View composer = findViewById(R.id.comment_composer);
        composer.setVisibility(View.VISIBLE);
        // An empty hint falls back to the default prompt.
        composerInput.setHint(TextUtils.isEmpty(hint) ? "写评论…" : hint);
        composerInput.requestFocus();
        KeyboardUtils.showKeyboard(this, composerInput);
    }

    private void submitComment() {
        // The text is trimmed, so input of only spaces counts as empty and is rejected with a
        // toast.
        String content = composerInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入评论内容");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity_id", entityId);
        params.put("entity_type", entityType);
        params.put("content", content);
        presenter.addComment(params, new RemoteDataSource.RemoteResultCallback<CommentItemEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(CommentItemEntity entity) {
                // On success the input is cleared and the keyboard and composer are hidden before
                // the subclass is told; a gold value of 5, for example, passes gold as true, and 0
                // passes false.
                composerInput.setText(null);
                KeyboardUtils.hideKeyboard(composerInput);
                findViewById(R.id.comment_composer).setVisibility(View.GONE);
                onCommentSent(entity, true, entity.getGold() > 0);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show(error.getMessage());
            }
        });
    }

    /**
     * Deletes one of the user's comments; the list loses it once the server agrees.
     */
    public void deleteComment(final CommentItemEntity comment) {
        // The list changes only when the server's answer has isSuccess; otherwise its message is
        // shown and the row stays.
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity_type", entityType);
        params.put("entity_id", entityId);
        params.put("comment_id", comment.getId());
        presenter.deleteComment(params, new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity entity) {
                if (entity.isSuccess()) {
                    commentList.remove(comment);
                    getAdapter().notifyDataSetChanged();
                    onCommentDeleted();
                } else {
                    ToastUtils.show(entity.getMessage());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show(error.getMessage());
            }
        });
    }

    protected void scrollTo(int position) {
        recyclerView.scrollToPosition(position);
    }

    protected void openLogin() {
        // Request code 1001 lets the login's result be told apart from other results.
        startActivityForResult(LoginByPhoneActivity.createIntent(this), 1001);
    }

    protected void showGoldReward(int gold) {
        ToastUtils.showCoinToast("评论成功", gold);
    }

    protected Context getHostContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open composer; only a second press leaves the screen.
        View composer = findViewById(R.id.comment_composer);
        if (composer != null && composer.getVisibility() == View.VISIBLE) {
            composer.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }
}
