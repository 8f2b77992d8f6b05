/*
 * The constructor finds each view by id, casts it to the field's type and stores it on the target;
 * eight of those views also get click listeners. Seven listeners call showRulesFragment with the
 * clicked view, and the switch calls onOff; each call is wrapped in the click instrumentation's
 * enter and exit calls. The clickable views are also kept in this object's fields so that unbind
 * can detach their listeners, after which unbind clears every bound field on the target and this
 * binding's own reference.
 */
package com.selsavex.zixun.ui.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.jia.JiaPortraitView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

/**
 * Binds TaskCenterActivity's views and its two click handlers: the rule, intro and withdraw
 * targets go to showRulesFragment, the reminder switch to onOff.
 */
public class TaskCenterActivity_ViewBinding<T extends TaskCenterActivity> implements Unbinder {
  protected T target;

  /**
   * References to the eight views with listeners, kept only so that unbind can remove those
   * listeners.
   */
  private View viewNickName;

  private View viewPortrait;

  private View viewTextView1;

  private View viewSwitchBtn;

  private View viewLinearLayout2;

  private View viewTextView2;

  private View viewTextView6;

  private View viewTextView8;

  /**
   * source is the root that is searched, and every id below must be inside it.
   */
  public TaskCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the quoted field and method if the id is not
    // found under source, and castView throws when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.nick_name, "field 'mNickName' and method 'showRulesFragment'");
    target.mNickName = Utils.castView(view, R.id.nick_name, "field 'mNickName'", TextView.class);
    viewNickName = view;
    // DebouncingOnClickListener drops further clicks on any view using it until the main thread
    // runs again, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.showRulesFragment(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.portrait, "field 'mPortrait' and method 'showRulesFragment'");
    target.mPortrait = Utils.castView(view, R.id.portrait, "field 'mPortrait'", JiaPortraitView.class);
    viewPortrait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.showRulesFragment(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Views bound without a click need only findRequiredViewAsType, which finds and casts in one
    // step.
    target.mLevelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'mLevelTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_view1, "field 'mNextLevel' and method 'showRulesFragment'");
    target.mNextLevel = Utils.castView(view, R.id.text_view1, "field 'mNextLevel'", TextView.class);
    viewTextView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.showRulesFragment(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mCoinTv = Utils.findRequiredViewAsType(source, R.id.coin_tv, "field 'mCoinTv'", TextView.class);
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'mBalanceTv'", TextView.class);
    // The switch is the only view whose listener calls onOff, and onOff takes no view argument.
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'mSwitchBtn' and method 'onOff'");
    target.mSwitchBtn = Utils.castView(view, R.id.switch_btn, "field 'mSwitchBtn'", ImageButton.class);
    viewSwitchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onOff();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mLySign = Utils.findRequiredViewAsType(source, R.id.ly_sign, "field 'mLySign'", LinearLayout.class);
    // Field names and ids do not match here: mIntegralTv is bound to text_view5 and
    // mAddIntegralBtn to linear_layout3, and the id alone decides which view is bound.
    target.mIntegralTv = Utils.findRequiredViewAsType(source, R.id.text_view5, "field 'mIntegralTv'", TextView.class);
    // It is bound as a ViewGroup, so any layout class used for linear_layout3 passes the cast.
    target.mAddIntegralBtn = Utils.findRequiredViewAsType(source, R.id.linear_layout3, "field 'mAddIntegralBtn'", ViewGroup.class);
    target.mNewBieRv = Utils.findRequiredViewAsType(source, R.id.recycler_view4, "field 'mNewBieRv'", RecyclerView.class);
    target.mSignInRv = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'mSignInRv'", RecyclerView.class);
    target.mTaskRv = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'mTaskRv'", RecyclerView.class);
    target.mRewardRv = Utils.findRequiredViewAsType(source, R.id.recycler_view3, "field 'mRewardRv'", RecyclerView.class);
    target.mHookIv = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mHookIv'", ImageView.class);
    target.mTaskProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mTaskProgress'", ProgressBar.class);
    target.mSignInDes = Utils.findRequiredViewAsType(source, R.id.text_view3, "field 'mSignInDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_layout2, "field 'mLinearLayout2' and method 'showRulesFragment'");
    target.mLinearLayout2 = Utils.castView(view, R.id.linear_layout2, "field 'mLinearLayout2'", LinearLayout.class);
    viewLinearLayout2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.showRulesFragment(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", JiaLoadingView.class);
    // text_view2, text_view6 and text_view8 are bound for clicks only and set no field on the
    // target.
    view = Utils.findRequiredView(source, R.id.text_view2, "method 'showRulesFragment'");
    viewTextView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.showRulesFragment(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view6, "method 'showRulesFragment'");
    viewTextView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.showRulesFragment(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view8, "method 'showRulesFragment'");
    viewTextView8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.showRulesFragment(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's hold on the views once the bindings are cleared.
    target.mNickName = null;
    target.mPortrait = null;
    target.mLevelTv = null;
    target.mNextLevel = null;
    target.mCoinTv = null;
    target.mBalanceTv = null;
    target.mSwitchBtn = null;
    target.mLySign = null;
    target.mIntegralTv = null;
    target.mAddIntegralBtn = null;
    target.mNewBieRv = null;
    target.mSignInRv = null;
    target.mTaskRv = null;
    target.mRewardRv = null;
    target.mHookIv = null;
    target.mTaskProgress = null;
    target.mSignInDes = null;
    target.mLinearLayout2 = null;
    target.mLoadingView = null;

    // Each listener captures target, so removing it stops the views from holding the activity
    // through this binding.
    viewNickName.setOnClickListener(null);
    viewNickName = null;
    viewPortrait.setOnClickListener(null);
    viewPortrait = null;
    viewTextView1.setOnClickListener(null);
    viewTextView1 = null;
    viewSwitchBtn.setOnClickListener(null);
    viewSwitchBtn = null;
    viewLinearLayout2.setOnClickListener(null);
    viewLinearLayout2 = null;
    viewTextView2.setOnClickListener(null);
    viewTextView2 = null;
    viewTextView6.setOnClickListener(null);
    viewTextView6 = null;
    viewTextView8.setOnClickListener(null);
    viewTextView8 = null;

    // Cleared last, because it is the value the check at the top of unbind reads.
    this.target = null;
  }
}
