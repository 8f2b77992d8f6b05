/*
 * Wires DesignerInfoActivity's annotated fields and click methods to the views of an inflated
 * layout. The constructor finds each view by id in source and stores it on target. It gives the
 * header image, designer card and top strip debounced click listeners that call the matching
 * activity method between NBS enter and exit hooks. unbind reverses this: it clears the fields,
 * removes the three listeners and drops target.
 */
package com.selsavex.zixun.ui.meitu;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class DesignerInfoActivity_ViewBinding<T extends DesignerInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Click views are kept here so unbind can detach their listeners; the activity has no fields for
   * the designer card or the top strip.
   */
  private View headImgClickView;

  private View designerCardView;

  private View slideDownView;

  public DesignerInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ConstraintLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The head image is both a bound field and a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.jiaSimpleDraweeView, "field 'headImg' and method 'go2CaseDetail'");
    target.headImg = Utils.castView(view, R.id.jiaSimpleDraweeView, "field 'headImg'", JiaSimpleDraweeView.class);
    headImgClickView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
    // go2CaseDetail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
      
        target.go2CaseDetail();
      
      	NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.caseDescription, "field 'titleView'", TextView.class);
    target.avatorImg = Utils.findRequiredViewAsType(source, R.id.designerPhoto, "field 'avatorImg'", JiaSimpleDraweeView.class);
    target.designerNameView = Utils.findRequiredViewAsType(source, R.id.designerTitle, "field 'designerNameView'", TextView.class);
    target.conceptView = Utils.findRequiredViewAsType(source, R.id.design_concept, "field 'conceptView'", TextView.class);
    target.goldenIcon = Utils.findRequiredViewAsType(source, R.id.icon_golden, "field 'goldenIcon'", ImageView.class);
    target.picsSection = Utils.findRequiredViewAsType(source, R.id.pics_section, "field 'picsSection'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", JiaLoadingView.class);
    // Required lookups throw if an id is absent, so the layout must contain every field id plus
    // designerCard and layout_top_slide_down.
    view = Utils.findRequiredView(source, R.id.designerCard, "method 'go2DesignerHome'");
    designerCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
      
        target.go2DesignerHome();
      
      	NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_top_slide_down, "method 'slideDown'");
    slideDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
      
        target.slideDown();
      
      	NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.scrollView = null;
    target.headImg = null;
    target.titleView = null;
    target.avatorImg = null;
    target.designerNameView = null;
    target.conceptView = null;
    target.goldenIcon = null;
    target.picsSection = null;
    target.loadingView = null;

    // Detaching the listeners stops these views holding anonymous listeners that reference target.
    headImgClickView.setOnClickListener(null);
    headImgClickView = null;
    designerCardView.setOnClickListener(null);
    designerCardView = null;
    slideDownView.setOnClickListener(null);
    slideDownView = null;

    this.target = null;
  }
}
