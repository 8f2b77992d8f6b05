/*
 * Paged comment list for one article, with collect, share and compose actions. onInitData parses
 * the JSON open parameters, builds the CommentAdapter over the shared commentList and calls
 * loadContent. loadDetail then fetches pages of 10 through ArticlePresenter, and onCommentsLoaded
 * merges each page and moves pageIndex on while more remain. commentCount is shown by
 * updateCommentCount and put in the result intent on every add or delete. Opening a comment's
 * detail remembers that comment and its row, so onActivityResult can patch only that row.
 */
package com.selsavex.zixun.ui.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.ArticleDetailEntity;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.CommentItemEntity;
import com.selsavex.zixun.model.article.ArticleCommentOpenParams;
import com.selsavex.zixun.model.article.ArticleDetailInfo;
import com.selsavex.zixun.share.SharePop;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.article.presenter.ArticlePresenter;
import com.selsavex.zixun.ui.base.adapter.BaseListAdapter2;
import com.selsavex.zixun.util.JsonUtils;
import com.selsavex.zixun.util.UserSession;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import android.support.v4.content.ContextCompat;

import java.util.HashMap;

@NBSInstrumented
public class ArticleCommentActivity extends BaseCommentAcitivity implements ArticleDetailFragment.CommentListener {

  private CommentAdapter adapter;

  /**
   * Seeded from the open parameters, replaced by the server's value in bindArticleInfo, and moved
   * by one on each add or delete.
   */
  protected int commentCount;

  /**
   * Comment opened in the detail screen; the 1003 result is written into this object and row
   * pendingPosition is redrawn.
   */
  private CommentItemEntity pendingComment;

  private int pendingPosition;

  /**
   * Decides whether toggleCollect collects or uncollects; set from article info and from
   * successful toggle responses only.
   */
  protected boolean hasCollected;

  private ArticleDetailInfo articleInfo;

  public static Intent createIntent(Context context, int commentCount, String id) {
    return createIntentFromParams(context, ArticleCommentActivity.buildParams(commentCount, id));
  }

  public static String buildParams(int commentCount, String id) {
    ArticleCommentOpenParams params = new ArticleCommentOpenParams();
    params.setId(id);
    params.setComment_count(commentCount);
    return JsonUtils.toJson(params);
  }

  public static Intent createIntentFromParams(Context context, String params) {
    Intent intent = new Intent(context, ArticleCommentActivity.class);
    intent.putExtra("open_params_key", params);
    return intent;
  }


  /**
   * isLoading drops calls while a page request is in flight, and both callbacks clear it. The
   * first page shows the full progress view, later pages the adapter's loading row.
   */
  void loadDetail() {
    if (!isLoading) {
      if (pageIndex == 0) {
        showProgress();
      } else {
        adapter.showLoading();
      }
      isLoading = true;

      ((ArticlePresenter) presenter).loadComments(buildCommentQuery(), new RemoteDataSource.RemoteResultCallback<ArticleDetailEntity, Error>() {
        @Override
        public void onRemoteResultFail(Error errorEntity) {
          handleDetailFailure(errorEntity);
        }

        @Override
        public void onRemoteResultSuccess(ArticleDetailEntity entity) {
          handleDetailSuccess(entity);
        }

        private void handleDetailSuccess(ArticleDetailEntity entity) {
          isLoading = false;
          adapter.hideLoading();
          onCommentsLoaded(entity);
        }

        private void handleDetailFailure(Error errorEntity) {
          isLoading = false;
          adapter.hideLoading();
          // A failed first page still shows the footer. Any failure leaves pageIndex as it was, so
          // the next load asks for the same page again.
          if (pageIndex == 0) {
            adapter.setFooterVisible(true);
          }
        }
      });
    }
  }

  /**
   * Only stores the result; setResult does not close the activity. It runs after every add or
   * delete, so the caller reads the latest return_comment_count whenever this screen closes.
   */
  protected void finishWithResult() {
    Intent returnIntent = new Intent();
    returnIntent.putExtra("return_comment_count", commentCount);
    setResult(RESULT_OK, returnIntent);
  }

  protected void loadContent() {
    loadDetail();
  }

  @Override
  protected void initView() {
    super.initView();
  }

  /**
   * On unparsable parameters the activity finishes, and onInitData stops on its isFinishing check.
   * entityType 1 goes into every comment and collect request.
   */
  protected void parseOpenParams() {
    ArticleCommentOpenParams params = JsonUtils.fromJson(openParams, ArticleCommentOpenParams.class);
    if (null == params) {
      finish();
    } else {
      entityType = "1";
      commentCount = params.getComment_count();
      entityId = params.getId();
    }
  }

  @Override
  protected void onInitData() {
    super.onInitData();
    parseOpenParams();
    if (isFinishing()) {
      return;
    }
    if (recyclerView != null) {
      adapter = new CommentAdapter(this, this);
      adapter.setList(commentList);
      recyclerView.setAdapter(adapter);
    }
    updateCommentCount();
    loadContent();
  }


  /**
   * Fetches article metadata for the comment count, collect state and share fields; the first
   * argument is null, and a failure leaves the current state unchanged.
   */
  protected void loadArticleInfo() {
    ((ArticlePresenter) presenter).loadArticle(null,entityId, new RemoteDataSource.RemoteResultCallback<ArticleDetailInfo, Error>() {
      @Override
      public void onRemoteResultFail(Error errorEntity) {
        handleArticleFailure(errorEntity);
      }

      @Override
      public void onRemoteResultSuccess(ArticleDetailInfo entity) {
        handleArticleSuccess(entity);
      }

      private void handleArticleSuccess(ArticleDetailInfo entity) {
        bindArticleInfo(entity);
      }

      private void handleArticleFailure(Error errorEntity) {

      }
    });
  }

  /**
   * A null entity changes nothing. The server's comment count replaces the one from the open
   * parameters.
   */
  protected void bindArticleInfo(ArticleDetailInfo entity) {
    if (entity != null) {
      articleInfo = entity;
      commentCount = entity.getCommentCount();
      updateCommentCount();
      hasCollected = entity.isHasCollected();
    }
  }

  void updateCommentCount() {
    // Zero or a negative count shows an empty label instead of a number.
    if (commentCount > 0) {
      commentCountView.setText(String.valueOf(commentCount));
    } else {
      commentCountView.setText("");
    }
  }

  /**
   * Page 0 replaces the list with hot comments first and tells the adapter how many rows are hot;
   * later pages only append records.
   */
  void onCommentsLoaded(ArticleDetailEntity entity) {
    if (pageIndex == 0) {
      commentList.clear();
      adapter.setFooterVisible(true);
    }
    if (pageIndex == 0 && null != entity.getHotList() && entity.getHotList().size() > 0) {
      commentList.addAll(entity.getHotList());
      adapter.setHotCount(entity.getHotList().size());
    }
    if (null != entity.getRecords() && entity.getRecords().size() > 0) {
      commentList.addAll(entity.getRecords());
    }
    // Hot comments are listed on top but not counted in the total records.
    hasMore = commentList.size() - (entity.getHotList() == null ? 0 : entity.getHotList().size()) < entity.getTotalRecords();
    // Example: page 0 with 3 hot comments, 10 records and 25 total gives 13 minus 3 = 10, below
    // 25, so pageIndex becomes 1; once the plain records reach the total, pageIndex stays put and
    // canLoadMore returns false.
    if (hasMore) {
      pageIndex++;
    }
    adapter.notifyDataSetChanged();
  }

  /**
   * Asks for page pageIndex with 10 comments per page; page 0 is the first.
   */
  HashMap<String, Object> buildCommentQuery() {
    HashMap<String, Object> params = new HashMap<>();
    params.put("entity_id", entityId);
    params.put("entity_type", entityType);
    params.put("page_index", pageIndex);
    params.put("page_size", 10);
    return params;
  }


  /**
   * text_view2 composes a comment only for a logged-in user; otherwise it opens login and the
   * inner break leaves the switch. Sharing waits until bindArticleInfo has set articleInfo.
   * text_view1 goes through scrollToEnd, which subclasses replace.
   */
  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    switch (v.getId()) {
      case R.id.image_view2:
        toggleCollect();
        break;
      case R.id.image_view3:
      case R.id.heade_right_img:
        if (articleInfo != null) {
          SharePop.show(this, articleInfo.getTitle(), articleInfo.getDescription(), articleInfo.getShareLink(), articleInfo.getShareImage(), "zixun", R.mipmap.ic_launcher);
        }
        break;
      case R.id.text_view1:
        scrollToEnd();
        break;
      case R.id.text_view2:
        if (!UserSession.isLoggedIn()) {
          openLogin();
          break;
        }
        sendComment(null, null);
        break;
      case R.id.heade_left_img:
        finish();
        break;
    }
    NBSActionInstrumentation.onClickEventExit();
  }

  /**
   * Picks collect or uncollect from hasCollected. The flag flips and onCollectChanged runs only
   * when a non-null entity comes back; a failure leaves the flag and the view as they were, so the
   * next tap sends the same request.
   */
  protected void toggleCollect() {
    if (!hasCollected) {
      ((ArticlePresenter) presenter).collectArticle(buildCollectParams(), new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
        @Override
        public void onRemoteResultFail(Error errorEntity) {
          onCollectError(errorEntity);
        }

        @Override
        public void onRemoteResultSuccess(BaseEntity entity) {
          onCollectResult(entity);
        }

        private void onCollectError(Error errorEntity) {

        }

        public void onCollectResult(BaseEntity entity) {
          if (entity != null) {
            hasCollected = true;
            onCollectChanged(hasCollected);
            ToastUtils.show(getString(R.string.collect_success));
          }

        }
      });
    } else {
      ((ArticlePresenter) presenter).uncollectArticle(buildCollectParams(), new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
        @Override
        public void onRemoteResultFail(Error errorEntity) {
          onCollectError(errorEntity);
        }

        @Override
        public void onRemoteResultSuccess(BaseEntity entity) {
          onCollectResult(entity);
        }

        private void onCollectError(Error errorEntity) {

        }

        public void onCollectResult(BaseEntity entity) {
          if (entity != null) {
            hasCollected = false;
            onCollectChanged(hasCollected);
            ToastUtils.show(getString(R.string.uncollect_success));
          }

        }
      });
    }
  }


  /**
   * Scrolls to the adapter's insert position, where new comments are placed; before the adapter
   * exists nothing happens.
   */
  protected void scrollToEnd() {
    if (null != this.adapter) {
      scrollTo(this.adapter.getInsertPosition());
    }
  }

  private HashMap buildCollectParams() {
    HashMap params = new HashMap();
    params.put("entity_id", entityId);
    params.put("entity_type", entityType);
    return params;
  }


  /**
   * Fetches the page at the current pageIndex, which onCommentsLoaded has already moved on when
   * more remain; the isLoading guard drops repeats.
   */
  @Override
  public void onRefresh() {
    loadDetail();
  }

  @Override
  public boolean canLoadMore() {
    return hasMore;
  }

  /**
   * Only replies with an entity are handled. A successful one is inserted at the insert position
   * and scrolled to; a gold value above zero shows the reward instead of the success toast, and
   * onCommentAdded raises the count. A failed one shows the server's message.
   */
  @Override
  public void onCommentSent(CommentItemEntity entity, boolean isReply, boolean gold) {
    if (isReply && null != entity) {
      if (entity.isSuccess()) {
        if (null != adapter) {
          int position = adapter.getInsertPosition();
          commentList.add(position, entity);
          adapter.notifyDataSetChanged();
          scrollTo(position);
        }
        if (entity.getGold() > 0)
          showGoldReward(entity.getGold());
        else
          ToastUtils.showWithIcon(getString(R.string.send_success), ContextCompat.getDrawable(getHostContext(), R.drawable.ic_send_sucess));
        onCommentAdded();
      }else{
        ToastUtils.showWithIcon(entity.getMessage(),ContextCompat.getDrawable(getHostContext(),R.drawable.ic_verify_code_error));
      }
    }
  }

  @Override
  protected BaseListAdapter2<CommentItemEntity> getAdapter() {
    return adapter;
  }

  /**
   * Decrements, relabels and stores the new count as the result, mirroring onCommentAdded.
   */
  @Override
  protected void onCommentDeleted() {
    commentCount--;
    updateCommentCount();
    finishWithResult();
  }

  protected void onCommentAdded() {
    commentCount++;
    updateCommentCount();
    finishWithResult();
  }

  public void openCommentDetail(CommentItemEntity comment, int postion) {
    Intent intent = CommentDetailActivity.createIntent(this, entityId, entityType, comment.getId());
    // The opened comment is remembered, and only that comment is updated when the detail screen
    // returns.
    pendingComment = comment;
    pendingPosition = postion;
    startActivityForResult(intent, 1003);
  }

  /**
   * Missing extras read as 0. Support state 1 marks the comment supported: a returned count of 0
   * adds one locally, any other count replaces it, so 5 supports become 6 with 0 returned and 8
   * with 8 returned. Reply state 1 copies the returned reply count.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 1003: {
          if (pendingComment != null) {
            int supportState = data.getIntExtra("return_support_state", 0);
            if (supportState == 1) {
              int supportCount = data.getIntExtra("return_support_count", 0);
              if (supportCount == 0) {
                pendingComment.setSupportCount(pendingComment.getSupportCount() + 1);
              } else {
                pendingComment.setSupportCount(data.getIntExtra("return_support_count", 0));

              }
              pendingComment.setHasSupported(true);
            }
            int replyState = data.getIntExtra("return_reply_state", 0);
            if (replyState == 1) {
              int replyCount = data.getIntExtra("return_reply_count", 0);
              if (replyCount >= 0) {
                pendingComment.setReplyCount(data.getIntExtra("return_reply_count", 0));
              }
            }
            if (adapter != null)
              adapter.notifyItemChanged(pendingPosition);
          }
        }
        break;
      }
    }
  }


  /**
   * Does nothing here; ArticleDetailActivity overrides it to update the collect button.
   */
  @Override
  public void onCollectChanged(boolean hasCollect) {

  }

  /**
   * Each lifecycle override runs the super call between the monitoring agent's begin and end
   * hooks, so the agent measures that step of the framework's work.
   */
  @Override
  protected void onCreate(Bundle bundle) {
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(bundle);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  protected void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  protected void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  protected void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }

}
