/*
 * Runs the shared part of a video detail page. It loads the article's detail and its comments
 * through a CommentPresenter and shows at most three comments in a RecyclerView, below a header
 * the subclass builds. It sends subscribe, like, collect, comment-like and comment-delete
 * requests, and their success callbacks update the cached articleDetail and tell subclasses
 * through abstract hooks. articleDetail is the shared state: it stays null until loadArticleDetail
 * succeeds, and updateFooter, the toggles and the param builders all read it. setupRecyclerView
 * must run before loadComments or showComments, because they use the adapter it creates. When a
 * tap needs a login, a pendingAction code is stored, and onEvent replays it after a successful
 * LoginEvent.
 */
package com.selsavex.zixun.ui.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.event.login.LoginEvent;
import com.selsavex.zixun.fragment.CommentDialogBase;
import com.selsavex.zixun.fragment.CommentDialogFragment;
import com.selsavex.zixun.model.ArticleDetailEntity;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.CommentItemEntity;
import com.selsavex.zixun.model.article.ArticleDetailInfo;
import com.selsavex.zixun.model.task_center.CoinEntity;
import com.selsavex.zixun.share.SharePop;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.article.presenter.CommentContract;
import com.selsavex.zixun.ui.article.presenter.CommentPresenter;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.base.adapter.BaseCommentListAdapter;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.widget.jia.JiaVideoView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qjzx.o2o.R;
import com.segment.analytics.ObjectInfo;

import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public abstract class BaseVideoDetailActivity extends BaseActivity<CommentPresenter> implements View
        .OnClickListener, CommentDialogBase.CommentDialogListener, CommentContract.CommentView {


    /**
     * Set by setupRecyclerView and used as the parent when inflating the footers and the title
     * bar, so their layout params fit a RecyclerView.
     */
    private RecyclerView recyclerView;
    /**
     * Created in setupRecyclerView; every change to the list data, headers, footers and empty view
     * goes through it.
     */
    private BaseCommentListAdapter commentAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Try to complete some tasks after login
     */
    private int pendingAction = -1;

    /**
     * Null until loadArticleDetail succeeds; updateFooter returns early while it is null, and the
     * success callbacks of toggleSubscribe, toggleCollect and deleteComment check it before
     * changing it.
     */
    protected ArticleDetailInfo articleDetail;

    /**
     * Both footers are inflated once and kept, so updateFooter adds, finds and removes the same
     * View instances.
     */
    private View moreCommentsFooter;
    private View noMoreDataFooter;

    /**
     * Created once by getCommentDialog and reused for every later comment input.
     */
    private CommentDialogFragment commentFragment;

    protected void shareArticle() {

        // The share event is recorded on every call, even before the detail has loaded; the popup
        // below opens only once articleDetail is set.
        tracker.trackEvent("video_detail_share", getPageName(), new ObjectInfo().putObjectId(getArticleId()));

        if (articleDetail != null) {
            SharePop.show(this, articleDetail.getTitle(), articleDetail.getDescription(),
                    articleDetail.getShareLink(), articleDetail.getShareImage(), "zixun",
                    R.mipmap.ic_launcher);
        }
    }

    /**
     * 初始化RecyclerView的相关操作
     *
     * @param recycler
     */
    protected void setupRecyclerView(RecyclerView recycler) {
        recyclerView = recycler;
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with no data. A tap on a comment does nothing, a like tap toggles
        // that comment's like, and a reply tap sends a delete request for that comment.
        commentAdapter = new BaseCommentListAdapter(null) {
            @Override
            protected void onCommentClick(CommentItemEntity commentItemEntity) {
                // Do nothing
            }

            @Override
            protected void onLikeClick(CommentItemEntity commentItemEntity, int
                    adapterPosition) {
                // A logged-out like stores -1, so nothing is replayed after login; the request is
                // still sent right away.
                if (!UserSession.isLoggedIn()) {
                    pendingAction = -1;
                }
                toggleCommentSupport(commentItemEntity);
            }

            @Override
            protected void onReplyClick(CommentItemEntity commentItemEntity, int position) {
                if (!UserSession.isLoggedIn()) {
                    // A logged-out reply tap stores 7. onEvent has no case for 7, so after login
                    // the value is only cleared and nothing is replayed.
                    pendingAction = 7;
                }
                deleteComment(commentItemEntity);
            }
        };
        // Replies are hidden and paging is off, since the list holds at most three comments; the
        // header is also set to show together with the empty view.
        commentAdapter.setHideReply(true);
        commentAdapter.setEnableLoadMore(false);
        commentAdapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(commentAdapter);

        // The subclass header is the first header added, so it sits at index 0 and
        // addCommentTitleBar can insert the title bar at index 1 below it.
        View group = createHeaderView();
        commentAdapter.addHeaderView(group);

        // Only full-data changes (onChanged) refresh the footer here; item-range notifications
        // such as notifyItemChanged call other observer methods, which are not overridden.
        commentAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateFooter();
            }
        });
    }

    /**
     * Picks the footer from the server's comment count, not from the rows shown. Above 3 there are
     * more comments than the list holds, so "more comments" replaces "no more data"; at 3 or fewer
     * it is the other way round. For example, a count of 5 shows the more-comments footer and a
     * count of 2 shows no-more-data.
     */
    protected void updateFooter() {

        if (articleDetail == null) {
            return;
        }

        // Null until a footer has been added for the first time.
        ViewGroup footer = commentAdapter.getFooterLayout();

        if (articleDetail.getCommentCount() > 3) {
            if (footer != null) {
                footer.removeView(getNoMoreDataFooter());
            }

            // Looks for the more-comments root id in the footer layout, so repeated calls do not
            // add that footer twice.
            if (footer == null || footer.findViewById(R.id.footer_more_comments_root) == null) {
                commentAdapter.addFooterView(getMoreCommentsFooter());
            }

        } else {

            // A parent means the no-more-data view is already attached, so it is not added again.
            boolean bFooterNoMoreData = getNoMoreDataFooter().getParent() != null;

            if (!bFooterNoMoreData) {
                commentAdapter.addFooterView(getNoMoreDataFooter());
            }
            if (footer != null) {
                commentAdapter.removeFooterView(getMoreCommentsFooter());
            }
        }
    }

    /**
     * 展示评论的数据
     *
     * @param commentEntities
     */
    protected void showComments(List<CommentItemEntity> commentEntities) {
        // A null list clears the adapter, which then falls back to its empty view.
        if (commentEntities == null) {
            commentAdapter.setNewData(null);
        } else {
            // Keeps only the first three comments: 10 records give rows 0 to 2, and 2 records give
            // both. The list passed on is a subList view of the given list.
            commentAdapter.setNewData(commentEntities.subList(0, Math.min(3, commentEntities
                    .size())));
        }
        // The footer is refreshed directly here as well as through the data observer.
        updateFooter();
    }

    /**
     * Supplies the top header of the comment list; setupRecyclerView calls it once.
     */
    protected abstract View createHeaderView();

    /**
     * Called after articleDetail has been stored and the footer updated, so the subclass sees the
     * new detail in both places.
     */
    protected abstract void onArticleDetailLoaded(ArticleDetailInfo articleDetailInfo);

    /**
     * Receives the subscribe state after a successful request has flipped it locally.
     */
    protected abstract void onSubscribeChanged(boolean currentStatus);

    /**
     * Receives the new count after a comment is added locally or deleted.
     */
    protected abstract void onCommentCountChanged(int commentCount);

    protected abstract void onSupportChanged(boolean currentStatus);

    protected abstract void onCollectChanged(boolean currentStatus);

    @Override
    protected void initPresenter() {
        presenter = new CommentPresenter(this);
    }

    /**
     * On success the detail is stored before updateFooter and the subclass hook run, so both read
     * the new data; failures change nothing.
     */
    protected void loadArticleDetail() {
        ((CommentPresenter) presenter).getArticleDetail(new RemoteDataSource.RemoteResultCallback() {
            @Override
            public void onRemoteResultSuccess(Object result) {
                handleSuccess((ArticleDetailInfo) result);
            }

            public void handleSuccess(ArticleDetailInfo articleDetailInfo) {
                articleDetail = articleDetailInfo;
                updateFooter();
                onArticleDetailLoaded(articleDetailInfo);
            }

            @Override
            public void onRemoteResultFail(Object error) {
                handleError((Error) error);
            }

            public void handleError(Error error) {

            }
        });
    }

    /**
     * 从api请求评论的数据
     */
    protected void loadComments() {

        ((CommentPresenter) presenter).getCommentList(new RemoteDataSource.RemoteResultCallback() {
            @Override
            public void onRemoteResultSuccess(Object result) {
                handleSuccess((ArticleDetailEntity) result);
            }

            // The title bar and the empty view are set up before the data is shown, so a null or
            // empty record list falls back to the empty view.
            public void handleSuccess(ArticleDetailEntity articleDetailEntity) {
                addCommentTitleBar();
                showEmptyCommentView();
                showComments(articleDetailEntity.getRecords());
            }

            @Override
            public void onRemoteResultFail(Object error) {
                handleError((Error) error);
            }

            public void handleError(Error error) {
            }
        });
    }

    private View getMoreCommentsFooter() {
        if (moreCommentsFooter == null) {
            // Inflated once without attaching it, and its button is wired to open the full comment
            // list.
            moreCommentsFooter = LayoutInflater.from(this).inflate(R.layout.footer_more_comments,
                    recyclerView, false);
            moreCommentsFooter.findViewById(R.id.showMoreComments).setOnClickListener(v ->
                    onMoreCommentsClick(v));
        }

        return moreCommentsFooter;
    }

    /**
     * This relay is final, so subclasses cannot change what the footer button does; they supply
     * openAllComments instead.
     */
    final void onMoreCommentsClick(View view) {
        openAllComments();
    }

    protected abstract void openAllComments();

    private View getNoMoreDataFooter() {
        if (noMoreDataFooter == null) {
            noMoreDataFooter = LayoutInflater.from(this).inflate(R.layout.footer_no_more_data,
                    recyclerView, false);
        }
        return noMoreDataFooter;
    }

    /**
     * 插入评论标题栏（隐藏右侧按钮）
     */
    private void addCommentTitleBar() {
        // Looks for the title bar among the headers, so it is inserted only once even if
        // loadComments runs many times.
        View _view = commentAdapter.getHeaderLayout().findViewById(R.id.comment_title_bar);
        if (_view == null) {
            View commentTitleBar = LayoutInflater.from(this).inflate(R.layout
                    .layout_article_comment_title_bar, recyclerView, false);
            // The right-side button is hidden in this bar, although onClick still opens the
            // comment input for right_btn.
            commentTitleBar.findViewById(R.id.right_btn).setVisibility(View.GONE);
            // Index 1 places the bar right after the subclass header and before the comment rows.
            commentAdapter.addHeaderView(commentTitleBar, 1);
        }
    }

    /**
     * 给个默认的EmptyView
     */
    private void showEmptyCommentView() {

        // A new TextView is built on each call and replaces the previous empty view; tapping it
        // opens the comment input, or the login screen when logged out.
        TextView tv = new TextView(this);
        tv.setOnClickListener(v -> onSendCommentClick(v));
        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sofa, 0, 0);
        // ScreenUtils.dp turns 12 and 120 into density-based sizes, while setTextSize(12) is read
        // as sp.
        tv.setCompoundDrawablePadding(ScreenUtils.dp(12.0F));
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dp(120.0F)));
        tv.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
        tv.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        tv.setTextSize(12);
        tv.setGravity(Gravity.CENTER);
        tv.setText("暂无评论，点击抢沙发");
        commentAdapter.setEmptyView(tv);
    }

    final void onSendCommentClick(View view) {
        openCommentInput();
    }


    /***********************************************************************************************
     *
     * LifeCycle Methods
     *
     **********************************************************************************************/
    @Override
    public void onPause() {
        super.onPause();
        // Releases every video player as the page leaves the foreground, so playback does not go
        // on behind other screens.
        JiaVideoView.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // The video view handles the back press first; the activity closes only when backPress
        // returns false.
        if (JiaVideoView.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /***********************************************************************************************
     *
     * OnClickListener Implementation
     *
     **********************************************************************************************/

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls bracket the switch, so every case must fall
        // through to the exit call rather than return.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.attention_btn:
                if (!UserSession.isLoggedIn()) {
                    // A logged-out tap stores 10 when already subscribed and 9 when not; onEvent
                    // maps both to toggleSubscribe, which reads the state again after login. The
                    // request is still tried right away.
                    pendingAction = articleDetail.isHasSubscribed() ? 10 : 9;
                }
                toggleSubscribe();
                break;
            case R.id.right_btn:
                openCommentInput();
                break;
            case R.id.like_count:
                if (!UserSession.isLoggedIn()) {
                    // Stores 0 when already liked and 1 when not; both replay supportArticle after
                    // login.
                    pendingAction = articleDetail.isHasSupported() ? 0 : 1;
                }
                supportArticle();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /***********************************************************************************************
     *
     * 事件行为 Implementation
     *
     **********************************************************************************************/

    /***
     * 订阅/取消订阅文章的发布者
     */
    public void toggleSubscribe() {

        RemoteDataSource.RemoteResultCallback callback = new RemoteDataSource.RemoteResultCallback() {
            @Override
            public void onRemoteResultSuccess(Object result) {
                handleSuccess((CoinEntity) result);
            }

            // On success the local subscribe flag is flipped; the CoinEntity result itself is not
            // used.
            public void handleSuccess(CoinEntity coinEntity) {
                if (articleDetail != null) {
                    articleDetail.setHasSubscribed(!articleDetail.isHasSubscribed());
                    onSubscribeChanged(articleDetail.isHasSubscribed());
                }
            }

            @Override
            public void onRemoteResultFail(Object error) {
                handleError((Error) error);
            }

            public void handleError(Error error) {
            }
        };

        // The current flag picks the request: subscribed sends unsubscribe, otherwise subscribe.
        // Only a callback is passed, while getSubscribeParams builds the map with the publisher's
        // user id.
        if (articleDetail.isHasSubscribed()) {
            ((CommentPresenter) presenter).unsubscribe(callback);
        } else {
            ((CommentPresenter) presenter).subscribe(callback);
        }
    }

    /**
     * 给文章点赞
     */
    protected void supportArticle() {

        // Article likes go one way: an already-liked article only shows a toast and is never
        // unliked here.
        if (articleDetail.isHasSupported()) {
            ToastUtils.show("已点赞");
        } else {
            HashMap<String, Object> params = new HashMap<>();
            // entity_type 1 is the same value used for this article in the comment-list and delete
            // params.
            params.put("entity_type", 1);
            params.put("entity_id", articleDetail.getId());

            RemoteDataSource.RemoteResultCallback callback = new RemoteDataSource.RemoteResultCallback() {
                @Override
                public void onRemoteResultSuccess(Object result) {
                    handleSuccess((CoinEntity) result);
                }

                public void handleSuccess(CoinEntity coinEntity) {
                    // The count and the flag are updated locally, so 41 likes become 42 before the
                    // hook is told.
                    articleDetail.setSupportCount(articleDetail.getSupportCount() + 1);
                    articleDetail.setHasSupported(true);
                    onSupportChanged(articleDetail.isHasSupported());
                }

                @Override
                public void onRemoteResultFail(Object error) {
                    handleError((Error) error);
                }

                public void handleError(Error error) {
                }
            };
            ((CommentPresenter) presenter).support(params, callback);
        }
    }

    /***
     * 收藏文章
     *
     */
    public void toggleCollect() {

        RemoteDataSource.RemoteResultCallback callback = new RemoteDataSource.RemoteResultCallback() {
            @Override
            public void onRemoteResultSuccess(Object result) {
                handleSuccess((BaseEntity) result);
            }

            // The collected flag is flipped locally on success; the BaseEntity result is not read.
            public void handleSuccess(BaseEntity baseEntity) {

                if (articleDetail != null) {
                    articleDetail.setHasCollected(!articleDetail.isHasCollected());
                    onCollectChanged(articleDetail.isHasCollected());
                }

            }

            @Override
            public void onRemoteResultFail(Object error) {
                handleError((Error) error);
            }

            public void handleError(Error error) {

            }
        };

        // Nothing is sent until the detail has loaded; the current collected flag picks collect or
        // cancelCollect.
        if (articleDetail != null) {
            if (!articleDetail.isHasCollected()) {
                ((CommentPresenter) presenter).collect(callback);
            } else {
                ((CommentPresenter) presenter).cancelCollect(callback);
            }
        }
    }

    private void deleteComment(CommentItemEntity commentItemEntity) {

        // Sends the comment id together with the article's entity type and id; on success the row
        // is removed and the article's count goes down by one.
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity_type", 1);
        params.put("entity_id", getArticleId());
        params.put("comment_id", commentItemEntity.getId());

        RemoteDataSource.RemoteResultCallback callback = new RemoteDataSource.RemoteResultCallback() {
            @Override
            public void onRemoteResultSuccess(Object result) {
                handleSuccess((BaseEntity) result);
            }

            public void handleSuccess(BaseEntity baseEntity) {
                String msg = getString(R.string.delete_success);
                ToastUtils.showWithIcon(msg, ContextCompat.getDrawable(getContext(), R.drawable.ic_send_sucess));
                // Removes the deleted comment's row, wherever it is when the answer arrives.
                int index = commentAdapter.getData().indexOf(commentItemEntity);
                // A negative index means the comment is no longer in the adapter data, for example
                // because the list was replaced in the meantime, so no row is removed.
                if (index >= 0) {
                    commentAdapter.remove(index);
                }

                if (articleDetail != null) {
                    // The count drops even when the row was not found, so 4 becomes 3 and the hook
                    // gets 3.
                    articleDetail.setCommentCount(articleDetail.getCommentCount() - 1);
                    onCommentCountChanged(articleDetail.getCommentCount());
                }
            }

            @Override
            public void onRemoteResultFail(Object error) {
                handleError((Error) error);
            }

            public void handleError(Error error) {

            }
        };

        ((CommentPresenter) presenter).deleteComment(params, callback);
    }

    /***
     * 评论点赞
     *
     * @param commentItemEntity
     */
    private void toggleCommentSupport(final CommentItemEntity commentItemEntity) {

        // entity_type 6 is used for a comment like, with the comment id as entity_id and the
        // article id as related_id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity_type", 6);
        params.put("entity_id", commentItemEntity.getId());
        params.put("related_id", getArticleId());

        // The comment's own flag chooses between cancelling the like and liking.
        if (commentItemEntity.isHasSupported()) {
            ((CommentPresenter) presenter).cancelSupport(params, new RemoteDataSource.RemoteResultCallback() {
                @Override
                public void onRemoteResultSuccess(Object result) {
                    handleSuccess((BaseEntity) result);
                }

                public void handleSuccess(BaseEntity baseEntity) {
                    // Five likes become four and the flag is cleared before the row is refreshed.
                    commentItemEntity.setSupportCount(commentItemEntity.getSupportCount() - 1);
                    commentItemEntity.setHasSupported(false);
                    // The comment's index in the data list is looked up. The header views (the
                    // custom header plus the comment title bar) come before the data rows, so
                    // their count is added to reach the adapter row to refresh.
                    commentAdapter.notifyItemChanged(commentAdapter.getData().indexOf(commentItemEntity)
                            + commentAdapter.getHeaderLayoutCount());
                }

                @Override
                public void onRemoteResultFail(Object error) {
                    handleError((Error) error);
                }

                public void handleError(Error error) {
                }
            });
        } else {

            ((CommentPresenter) presenter).support(params, new RemoteDataSource.RemoteResultCallback() {
                @Override
                public void onRemoteResultSuccess(Object result) {
                    handleSuccess((CoinEntity) result);
                }

                public void handleSuccess(CoinEntity coin) {
                    commentItemEntity.setSupportCount(commentItemEntity.getSupportCount() + 1);
                    commentItemEntity.setHasSupported(true);
                    // Same row lookup as the cancel branch: data index 1 with 2 headers refreshes
                    // adapter row 3.
                    commentAdapter.notifyItemChanged(commentAdapter.getData().indexOf(commentItemEntity)
                            + commentAdapter.getHeaderLayoutCount());
                }

                @Override
                public void onRemoteResultFail(Object error) {
                    handleError((Error) error);
                }

                public void handleError(Error error) {
                }
            });
        }
    }

    /**
     * 打开评论输入框
     */
    protected void openCommentInput() {
        // Logged-out users go to the phone login screen with request code 1001; no pendingAction
        // is stored on this path.
        if (UserSession.isLoggedIn()) {
            showCommentDialog();
        } else {
            startActivityForResult(LoginByPhoneActivity.createIntent((Context) this), 1001);
        }
    }

    @Override
    public HashMap<String, Object> getSubscribeParams() {
        HashMap<String, Object> params = new HashMap<>();
        // Targets the publisher of the loaded article, with type 1.
        params.put("attention_id", articleDetail.getUserId());
        params.put("type", 1);
        return params;
    }

    @Override
    public HashMap<String, Object> getCollectParams() {

        HashMap<String, Object> params = new HashMap<>();
        // entity_type 5 is used for collecting, unlike the 1 used for likes and comments on the
        // same article.
        params.put("entity_type", 5);
        params.put("entity_id", articleDetail.getId());
        return params;
    }

    @Override
    public HashMap<String, Object> getRelatedParams() {
        HashMap<String, Object> params = new HashMap<>();
        // Asks for the first page (page_index 0) of five related items under the fixed catid
        // value.
        params.put("id", getArticleId());
        params.put("catid", 94);
        params.put("page_index", 0);
        params.put("page_size", 5);
        return params;
    }

    @Override
    public HashMap<String, Object> getCommentsParams() {
        HashMap<String, Object> params = new HashMap<>();
        // Asks for ten comments, though showComments keeps only three; the footer decision uses
        // articleDetail's count instead.
        params.put("page_size", 10);
        params.put("page_index", 0);
        params.put("entity_type", 1);
        params.put("entity_id", getArticleId());
        return params;
    }

    @SuppressLint("SwitchIntDef")
    @Override
    protected void onEvent(Object eventBusEvent) {
        // Only a successful LoginEvent replays; after a failed login, pendingAction stays set
        // until the next successful one.
        if (eventBusEvent instanceof LoginEvent && ((LoginEvent) eventBusEvent).isSuccess()) {
            if (pendingAction != -1) {
                switch (pendingAction) {
                    case 0:
                    case 1:
                        supportArticle();
                        break;
                    case 9:
                    case 10:
                        toggleSubscribe();
                        break;
                    default:
                        break;
                }
                // Cleared after one replay, so a later login does not repeat the action.
                pendingAction = -1;
            }
        }
    }

    /** 以下方法为评论弹窗和接收回调* */

    private void showCommentDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(getCommentDialog(), null);
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved, accepting that the transaction may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    private CommentDialogBase getCommentDialog() {
        if (commentFragment == null) {
            commentFragment = new CommentDialogFragment();
            // Not cancelable, so a back press or a touch outside does not dismiss it.
            commentFragment.setCancelable(false);
            commentFragment.setCommentListener((CommentDialogBase.CommentDialogListener) this);
        }

        // The entity id and type are set on every show, so a reused fragment always targets this
        // article; the type is passed as the string "1".
        commentFragment.setEntityId(getArticleId());
        commentFragment.setEntityType("1");

        return commentFragment;
    }

    @Override
    public void onCommentResult(CommentItemEntity commentEntity, boolean result, boolean needLogin) {

        // A failed result, a null comment or a detail not yet loaded all lead to the failure
        // toast.
        if (result && commentEntity != null && articleDetail != null) {
            articleDetail.setCommentCount(articleDetail.getCommentCount() + 1);
            onCommentCountChanged(articleDetail.getCommentCount());
            addCommentLocally(commentEntity);
        } else {
            ToastUtils.show(R.string.comment_fail);
        }
    }

    /**
     * 新插入一条评论时直接添加到本地列表，不请求服务器
     *
     * @param comment
     */
    private void addCommentLocally(CommentItemEntity comment) {
        if (commentAdapter != null) {
            List<CommentItemEntity> datas = commentAdapter.getData();
            // The new comment goes to the front of the adapter's own list, and showComments then
            // keeps the first three, so the newest comment shows on top.
            datas.add(0, comment);
            showComments(datas);
        }
    }

    @Override
    protected String getObjectId() {
        // The analytics object id is the article id.
        return getArticleId();
    }
}
