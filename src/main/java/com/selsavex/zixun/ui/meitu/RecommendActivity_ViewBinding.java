/*
 * Wires RecommendActivity's fields and click handlers to views found in the source view, and
 * undoes that in unbind. The constructor assigns each required view to its field. It then sets
 * debounced listeners on the approve section and the two toolbar items that call approve, goBack
 * and toFavorites, inside tracing enter and exit calls. It keeps those three views so unbind can
 * detach their listeners and null every field.
 */
package com.selsavex.zixun.ui.meitu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class RecommendActivity_ViewBinding<T extends RecommendActivity> implements Unbinder {
  /**
   * Non-null while bound; setting it to null in unbind marks the bindings as cleared.
   */
  protected T target;

  /**
   * The views that received listeners are kept so unbind can detach them.
   */
  private View toolbarBackView;

  private View toolbarRightView;

  private View approveSectionView;

  public RecommendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has the wrong type, so a
    // layout mismatch fails at binding time.
    target.dataTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dataTv'", TextView.class);
    target.picsSection = Utils.findRequiredViewAsType(source, R.id.pics_section, "field 'picsSection'", RecyclerView.class);
    target.approveStatusImg = Utils.findRequiredViewAsType(source, R.id.approve_status_img, "field 'approveStatusImg'", ImageView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'mTipsTv'", TextView.class);
    target.mBowTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mBowTv'", TextView.class);
    // One view serves as both the apprpveSection field and the approve click target.
    view = Utils.findRequiredView(source, R.id.approve_section, "field 'apprpveSection' and method 'approve'");
    target.apprpveSection = view;
    approveSectionView = view;
    // Debounced, so taps in quick succession run approve once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.approve();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_toolbar_back, "method 'goBack'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.goBack();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_toolbar_right, "method 'toFavorites'");
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.toFavorites();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dataTv = null;
    target.picsSection = null;
    target.approveStatusImg = null;
    target.mTipsTv = null;
    target.mBowTv = null;
    target.apprpveSection = null;

    // Detaches listeners before dropping references, so the views no longer call back into the
    // activity.
    approveSectionView.setOnClickListener(null);
    approveSectionView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;

    this.target = null;
  }
}
