/*
 * Connects a QuestionDetailActivity's fields to views in the given root and wires the invite and
 * answer views to its toReplyPage and toWriteAnswerPage. Every lookup is a required one, so a
 * layout without one of these ids fails at binding time rather than later. The two clickable views
 * are kept in fields so that unbind can remove their listeners. unbind clears the activity's
 * fields, then the listeners, then the target itself, so a second unbind throws.
 */
package com.selsavex.zixun.ui.wenda;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

/**
 * Binds the answer list, the loading view and the bottom bar, whose invite and answer buttons call
 * toReplyPage and toWriteAnswerPage.
 */
public class QuestionDetailActivity_ViewBinding<T extends QuestionDetailActivity> implements Unbinder {
  protected T target;

  private View inviteView;

  private View answerView;

  public QuestionDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", JiaLoadingView.class);
    view = Utils.findRequiredView(source, R.id.button1, "field 'mInviteBtn' and method 'toReplyPage'");
    target.mInviteBtn = view;
    inviteView = view;
    // Debounced listener; the activity call is placed between the instrumentation's enter and exit
    // calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.toReplyPage();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_answer, "field 'tvAnswer' and method 'toWriteAnswerPage'");
    // The same view is cast to TextView for the activity's field, while the untyped reference is
    // kept for unbind.
    target.tvAnswer = Utils.castView(view, R.id.to_answer, "field 'tvAnswer'", TextView.class);
    answerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.toWriteAnswerPage();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mBottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBar'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mLoadingView = null;
    target.mInviteBtn = null;
    target.tvInvite = null;
    target.tvAnswer = null;
    target.mBottomBar = null;

    // The anonymous listeners capture target, so removing them stops the views from holding the
    // activity after unbinding.
    inviteView.setOnClickListener(null);
    inviteView = null;
    answerView.setOnClickListener(null);
    answerView = null;

    this.target = null;
  }
}
