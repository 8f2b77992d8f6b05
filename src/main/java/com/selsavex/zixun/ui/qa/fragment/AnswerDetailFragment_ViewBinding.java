/*
 * Binds the views of an answer-detail fragment layout to fields on the fragment, routes nine
 * clickable views to fragment methods, and undoes all of it on unbind. The constructor looks up
 * each view by id under the source view and casts it to the field's declared type. For each
 * clickable view it keeps a private reference so that unbind can later detach the listener. Each
 * listener wraps the fragment call between instrumentation enter and exit calls. The constructor
 * must run once after the layout exists, and unbind at most once after that, because a second call
 * throws.
 */
package com.selsavex.zixun.ui.qa.fragment;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.ui.component.AttentionBtn;
import com.selsavex.zixun.ui.component.VoteBtn;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.jia.JiaRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class AnswerDetailFragment_ViewBinding<T extends AnswerDetailFragment> implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields, and set to null at the end of unbind, which is
   * how a repeated call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the other eight View fields below
   * serve the same role for their controls.
   */
  private View portraitView;

  private View replyView;

  private View otherAnswerView;

  private View rowPortraitView;

  private View searchView;

  private View backView;

  private View quizView;

  private View collectView;

  private View shareView;

  /**
   * Every lookup here is required: if an id is missing under source, or the view has the wrong
   * type, the helper throws, and the quoted string names the field or method in the message. A
   * layout change that drops or retypes one of these ids therefore fails at binding time rather
   * than later.
   */
  public AnswerDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTitleContainer1 = Utils.findRequiredViewAsType(source, R.id.linear_layout1, "field 'mTitleContainer1'", ViewGroup.class);
    target.mTitleContainer2 = Utils.findRequiredViewAsType(source, R.id.linear_layout2, "field 'mTitleContainer2'", ViewGroup.class);
    View view;
    // For a view that is both a field and a click target, the view is found once as a plain View
    // and then cast for the field, so the field and the listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.portrait, "field 'mPortrait' and method 'goToPersonalPage'");
    target.mPortrait = Utils.castView(view, R.id.portrait, "field 'mPortrait'", JiaSimpleDraweeView.class);
    portraitView = view;
    // The debouncing listener ignores further clicks until the main thread resets it, so a rapid
    // double tap does not call goToPersonalPage twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Enter is called before the fragment method and exit after it; if the fragment method
        // throws, exit is skipped.
        NBSActionInstrumentation.onClickEventEnter(v, this); target.goToPersonalPage();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mAttBtn1 = Utils.findRequiredViewAsType(source, R.id.attention_btn, "field 'mAttBtn1'", AttentionBtn.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", JiaRecyclerView.class);
    target.mCollectBtn = Utils.findRequiredViewAsType(source, R.id.text_view1, "field 'mCollectBtn'", TextView.class);
    target.mShareBtn = Utils.findRequiredViewAsType(source, R.id.text_view2, "field 'mShareBtn'", TextView.class);
    target.mVoteBtn = Utils.findRequiredViewAsType(source, R.id.button3, "field 'mVoteBtn'", VoteBtn.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_view3, "field 'mReplyTv' and method 'reply'");
    target.mReplyTv = Utils.castView(view, R.id.text_view3, "field 'mReplyTv'", TextView.class);
    replyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this); target.reply();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view4, "field 'mOtherAnswerTv' and method 'readOtherAnswers'");
    target.mOtherAnswerTv = Utils.castView(view, R.id.text_view4, "field 'mOtherAnswerTv'", TextView.class);
    otherAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this); target.readOtherAnswers();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Both the header portrait and this row portrait call goToPersonalPage, so the two views open
    // the same page.
    view = Utils.findRequiredView(source, R.id.row_portrait, "field 'rowPortrait' and method 'goToPersonalPage'");
    target.rowPortrait = Utils.castView(view, R.id.row_portrait, "field 'rowPortrait'", JiaSimpleDraweeView.class);
    rowPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this); target.goToPersonalPage();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.rowVipIcon = Utils.findRequiredViewAsType(source, R.id.row_icon1, "field 'rowVipIcon'", ImageView.class);
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'mViewStub'", ViewStub.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", JiaLoadingView.class);
    // These five containers are bound only for clicks; the fragment has no field for them, so only
    // the private references keep them reachable for unbind.
    view = Utils.findRequiredView(source, R.id.search_container, "method 'search'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this); target.search();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.left_container, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this); target.back();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_container, "method 'quiz'");
    quizView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this); target.quiz();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The collect and share clicks come from button1 and button2, while mCollectBtn and mShareBtn
    // above were filled from text_view1 and text_view2. The click target and the field are
    // therefore different views.
    view = Utils.findRequiredView(source, R.id.button1, "method 'collectClick'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this); target.collectClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this); target.share();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields lets the view hierarchy be released while the fragment object lives on;
    // fragment code that reads them after unbind gets null.
    target.mAppBarLayout = null;
    target.mTitleContainer1 = null;
    target.mTitleContainer2 = null;
    target.mPortrait = null;
    target.mNickName = null;
    target.mAttBtn1 = null;
    target.mRecyclerView = null;
    target.mCollectBtn = null;
    target.mShareBtn = null;
    target.mVoteBtn = null;
    target.mTitleTv = null;
    target.mReplyTv = null;
    target.mOtherAnswerTv = null;
    target.rowPortrait = null;
    target.rowVipIcon = null;
    target.mViewStub = null;
    target.mLoadingView = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // captures target and would otherwise keep the fragment reachable through the view.
    portraitView.setOnClickListener(null);
    portraitView = null;
    replyView.setOnClickListener(null);
    replyView = null;
    otherAnswerView.setOnClickListener(null);
    otherAnswerView = null;
    rowPortraitView.setOnClickListener(null);
    rowPortraitView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;
    quizView.setOnClickListener(null);
    quizView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    // Cleared last, so the guard at the top trips on any later call.
    this.target = null;
  }
}
