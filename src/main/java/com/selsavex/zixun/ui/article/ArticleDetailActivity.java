/*
 * Article screen built on the comment screen: it opens with an id and a web link, shows
 * ArticleDetailFragment for the link, and uses the inherited bottom bar for collect, share and
 * comment. loadContent fetches article info and attaches the fragment instead of loading the
 * comment list. Tapping the comment count either composes the first comment or opens
 * ArticleCommentActivity, and the count that screen returns is written back here.
 */
package com.selsavex.zixun.ui.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.selsavex.zixun.fragment.base.BaseFragment;
import com.selsavex.zixun.model.article.ArticleDetailInfo;
import com.selsavex.zixun.model.article.ArticleDetailOpenParams;
import com.selsavex.zixun.ui.detail.DetailContract;
import com.selsavex.zixun.util.JsonUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

@NBSInstrumented
public class ArticleDetailActivity extends ArticleCommentActivity implements DetailContract.ArticleDetailView {

  /**
   * Link from the open parameters, handed to ArticleDetailFragment.
   */
  private String link;

  private BaseFragment fragment;

  /**
   * Overloads rather than replaces the parent's static createIntent; scrollToEnd still calls the
   * parent's version to open the comment list.
   */
  public static Intent createIntent(Context context, String id, String link) {
    return createIntentFromJson(context, buildParams(id, link));
  }

  public static String buildParams(String id, String link) {
    ArticleDetailOpenParams openParams = new ArticleDetailOpenParams();
    openParams.setId(id);
    openParams.setLink(link);
    return JsonUtils.toJson(openParams);
  }

  public static Intent createIntentFromJson(Context context, String aJsonString) {
    Intent intent = new Intent(context, ArticleDetailActivity.class);
    intent.putExtra("open_params_key", aJsonString);
    return intent;
  }


  /**
   * Shows the bottom bar and linear_layout3, clears the container's margins and sends collect
   * button taps to toggleCollect.
   */
  @Override
  protected void initViews() {
    super.initViews();
    bottomBar.setVisibility(View.VISIBLE);
    findViewById(R.id.linear_layout3).setVisibility(View.VISIBLE);
    FrameLayout frameLayout = (FrameLayout) findViewById(R.id.container);
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
    layoutParams.setMargins(0, 0, 0, 0);
    collectButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        toggleCollect();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Making a ViewStub visible inflates its layout.
   */
  @Override
  protected void showViewStub() {
    ((ViewStub) findViewById(R.id.view_stub_2)).setVisibility(View.VISIBLE);
  }

  /**
   * The fragment is created once and reused, but the add transaction runs on every call; no
   * comment page is requested here.
   */
  @Override
  protected void loadContent() {
    loadArticleInfo();
    if (null == fragment) {
      fragment = ArticleDetailFragment.newInstance(link);
    }
    getSupportFragmentManager().beginTransaction()
        .add(R.id.frameLayout_1, fragment).commit();
  }


  /**
   * With no comments the compose box opens directly; otherwise the full list opens under request
   * 1004, and the count it returns replaces commentCount.
   */
  @Override
  protected void scrollToEnd() {
    if (commentCount == 0) {
      sendComment(null, null);
    } else {
      startActivityForResult(ArticleCommentActivity.createIntent(this, commentCount, entityId), 1004);
    }
  }

  /**
   * super handles request 1003 first; 1004 carries the count stored by the comment screen's
   * finishWithResult, or 0 if the extra is absent.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 1004: {
          commentCount = data.getIntExtra("return_comment_count", 0);
          updateCommentCount();
        }
        break;
      }
    }
  }

  @Override
  protected void bindArticleInfo(ArticleDetailInfo entity) {
    super.bindArticleInfo(entity);
    if (entity != null) {
      if (TextUtils.isEmpty(entity.getUserPhotoUrl())) {
      }
    }
  }

  /**
   * Reads only id and link, so commentCount comes from article info later. On bad parameters it
   * finishes and returns with the fields unset.
   */
  @Override
  protected void parseOpenParams() {
    ArticleDetailOpenParams params = JsonUtils.fromJson(openParams, ArticleDetailOpenParams.class);
    if (null == params) {
      finish();
      return;
    }
    link = params.getLink();
    entityId = params.getId();
    entityType = String.valueOf(1);
  }

  /**
   * Composes a top-level comment whatever id is passed.
   */
  @Override
  public void onCommentClick(String id) {
    sendComment(null, null);
  }

  /**
   * Keeps hasCollected in step, shows the collect button if it was gone, and picks ic_collected or
   * ic_collect_web to match.
   */
  @Override
  public void onCollectChanged(boolean hasCollect) {
    hasCollected = hasCollect;
    if (null != collectButton) {
      if (collectButton.getVisibility() == View.GONE)
        collectButton.setVisibility(View.VISIBLE);
      collectButton.setImageResource(hasCollect ? R.drawable.ic_collected : R.drawable.ic_collect_web);
    }
  }

  @Override
  public String getPageName() {
    return "page_article_detail";
  }

  /**
   * Same monitoring-agent hooks as the parent around each lifecycle call.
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
