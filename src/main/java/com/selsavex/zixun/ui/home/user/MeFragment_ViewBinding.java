/*
 * Connects a MeFragment instance to the views of its inflated layout. The constructor looks up
 * each required view by ID in the source view and stores it in the fragment's fields. For
 * clickable views it also attaches a DebouncingOnClickListener that forwards the click to the
 * fragment's single onViewClicked handler, bracketed by NBSActionInstrumentation enter and exit
 * calls. Clickable views are also kept in this object's private fields, so unbind can detach their
 * listeners after the fragment's fields are cleared. unbind reverses the constructor and may run
 * only once; a second call throws.
 */
package com.selsavex.zixun.ui.home.user;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

/**
 * T is bounded by MeFragment so the constructor can write the fragment's view fields and call its
 * onViewClicked method directly, and any MeFragment subclass instance can be bound the same way.
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null value is the marker unbind checks to reject a
   * second call.
   */
  protected T target;

  /**
   * Each field from here down keeps the raw view that received a click listener, apart from the
   * fragment's own fields. Seven of them (wallet, collect, attention, wenda, commend, forum and
   * house info) have no fragment field at all and exist only so their listeners can be removed.
   */
  private View viewImgHead;

  private View viewTvName;

  private View viewTvEdit;

  private View viewLyGoUserinfo;

  private View viewLySet;

  private View viewLyQsearch;

  private View viewLyMessage;

  private View viewLayoutItemCard;

  private View viewLayoutItemOrder;

  private View viewLayoutItemReservation;

  private View viewLayoutJoinUs;

  private View viewHouseInfo;

  private View viewClickForum;

  private View viewClickCommend;

  private View viewClickCollect;

  private View viewLayoutFeedback;

  private View viewLayoutItemWallet;

  private View viewLayoutAboutQeeka;

  private View viewLayoutProtection;

  private View viewClickWenda;

  private View viewClickAttention;

  /**
   * The source must contain every ID looked up here with the expected class. The first missing or
   * mistyped one makes Utils throw IllegalStateException carrying the quoted description, and by
   * then the earlier fields and listeners are already set. Declaring target final lets the
   * anonymous listeners capture it.
   */
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // statusBarView is stored as a plain View, with no cast and no listener.
    view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.statusBarView = view;
    // Looking the view up once and casting it separately keeps a single reference for both the
    // typed fragment field and the private listener field. castView throws if the view is not a
    // JiaSimpleDraweeView.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", JiaSimpleDraweeView.class);
    viewImgHead = view;
    // The debouncing listener ignores repeated clicks delivered in quick succession, so a double
    // tap on the avatar reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The enter and exit calls wrap the handler so the instrumentation sees the start and end
        // of each click. There is no finally block, so exit runs only when onViewClicked returns
        // normally.
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        // Every listener in this constructor calls this same method with the clicked view, so the
        // fragment has to tell the sources apart by that view, for example by its ID.
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Display-only views such as this unread counter use the combined find-and-cast call and get
    // no listener, so unbind only nulls their fragment field.
    target.tvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tvUnreadCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_go_userinfo, "field 'lyGoUserinfo' and method 'onViewClicked'");
    target.lyGoUserinfo = Utils.castView(view, R.id.ly_go_userinfo, "field 'lyGoUserinfo'", LinearLayout.class);
    viewLyGoUserinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'tvCollectCount'", TextView.class);
    target.tvAttentionCount = Utils.findRequiredViewAsType(source, R.id.tv_attention_count, "field 'tvAttentionCount'", TextView.class);
    target.tvWendaCount = Utils.findRequiredViewAsType(source, R.id.tv_wenda_count, "field 'tvWendaCount'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    // lySet and lyQsearch are cast to RelativeLayout, while the other clickable rows are
    // LinearLayout. Changing a container's class in the layout requires changing the class named
    // here and the fragment field type together.
    view = Utils.findRequiredView(source, R.id.ly_set, "field 'lySet' and method 'onViewClicked'");
    target.lySet = Utils.castView(view, R.id.ly_set, "field 'lySet'", RelativeLayout.class);
    viewLySet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_qsearch, "field 'lyQsearch' and method 'onViewClicked'");
    target.lyQsearch = Utils.castView(view, R.id.ly_qsearch, "field 'lyQsearch'", RelativeLayout.class);
    viewLyQsearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    // lyMessage is the only binding cast to ConstraintLayout; the layout must declare that class
    // or castView throws.
    view = Utils.findRequiredView(source, R.id.ly_message, "field 'lyMessage' and method 'onViewClicked'");
    target.lyMessage = Utils.castView(view, R.id.ly_message, "field 'lyMessage'", ConstraintLayout.class);
    viewLyMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.tvCardDesc = Utils.findRequiredViewAsType(source, R.id.tv_card_desc, "field 'tvCardDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_item_card, "field 'layoutItemCard' and method 'onViewClicked'");
    target.layoutItemCard = Utils.castView(view, R.id.layout_item_card, "field 'layoutItemCard'", LinearLayout.class);
    viewLayoutItemCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tvOrderDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'tvOrderDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_item_order, "field 'layoutItemOrder' and method 'onViewClicked'");
    target.layoutItemOrder = Utils.castView(view, R.id.layout_item_order, "field 'layoutItemOrder'", LinearLayout.class);
    viewLayoutItemOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tvReservationDesc = Utils.findRequiredViewAsType(source, R.id.tv_reservation_desc, "field 'tvReservationDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_item_reservation, "field 'layoutItemReservation' and method 'onViewClicked'");
    target.layoutItemReservation = Utils.castView(view, R.id.layout_item_reservation, "field 'layoutItemReservation'", LinearLayout.class);
    viewLayoutItemReservation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // layoutSite and layoutItemParentCard are stored as plain View without a cast, so any view
    // class in the layout satisfies them.
    target.layoutSite = Utils.findRequiredView(source, R.id.layout_site, "field 'layoutSite'");
    target.layoutItemParentCard = Utils.findRequiredView(source, R.id.layout_item_parent_card, "field 'layoutItemParentCard'");
    target.tvForumCount = Utils.findRequiredViewAsType(source, R.id.tv_forum_count, "field 'tvForumCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_join_us, "field 'layoutJoinUs' and method 'onViewClicked'");
    target.layoutJoinUs = Utils.castView(view, R.id.layout_join_us, "field 'layoutJoinUs'", LinearLayout.class);
    viewLayoutJoinUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "field 'layoutFeedback' and method 'onViewClicked'");
    target.layoutFeedback = Utils.castView(view, R.id.layout_feedback, "field 'layoutFeedback'", LinearLayout.class);
    viewLayoutFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about_qeeka, "field 'layoutAboutQeeka' and method 'onViewClicked'");
    target.layoutAboutQeeka = Utils.castView(view, R.id.layout_about_qeeka, "field 'layoutAboutQeeka'", LinearLayout.class);
    viewLayoutAboutQeeka = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Unlike the other clickable views, the protection layout goes into the fragment's
    // mLayoutProtection field without a cast, so any View class in the layout is accepted.
    view = Utils.findRequiredView(source, R.id.layout_protection, "field 'mLayoutProtection' and method 'onViewClicked'");
    target.mLayoutProtection = view;
    viewLayoutProtection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // From here on the views carry only a click listener. The lookup description mentions just the
    // method, and the returned view goes straight into the private field that unbind uses.
    viewLayoutItemWallet = Utils.findRequiredView(source, R.id.layout_item_wallet, "method 'onViewClicked'");
    viewLayoutItemWallet.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    viewClickCollect = Utils.findRequiredView(source, R.id.v_click_collect, "method 'onViewClicked'");
    viewClickCollect.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    viewClickAttention = Utils.findRequiredView(source, R.id.v_click_attention, "method 'onViewClicked'");
    viewClickAttention.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    viewClickWenda = Utils.findRequiredView(source, R.id.v_click_wenda, "method 'onViewClicked'");
    viewClickWenda.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    viewClickCommend = Utils.findRequiredView(source, R.id.v_click_commend, "method 'onViewClicked'");
    viewClickCommend.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    viewClickForum = Utils.findRequiredView(source, R.id.v_click_forum, "method 'onViewClicked'");
    viewClickForum.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // house_info_view is the last lookup, so its listener is attached last here and also removed
    // last in unbind.
    viewHouseInfo = Utils.findRequiredView(source, R.id.house_info_view, "method 'onViewClicked'");
    viewHouseInfo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Precondition: unbind has not already run. It clears the fragment's view fields first, then
   * detaches and drops every click listener, then forgets the fragment, leaving this binder
   * unusable.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second call fails here with IllegalStateException
    // instead of dereferencing the already cleared listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each of the thirty fields the constructor assigned stops the fragment from keeping
    // the old views reachable. Any later use of them in the fragment then fails with a
    // NullPointerException rather than touching stale views.
    target.statusBarView = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvUnreadCount = null;
    target.tvEdit = null;
    target.lyGoUserinfo = null;
    target.tvCollectCount = null;
    target.tvAttentionCount = null;
    target.tvWendaCount = null;
    target.tvCommentCount = null;
    target.ivSetting = null;
    target.lySet = null;
    target.ivSearch = null;
    target.lyQsearch = null;
    target.ivMessage = null;
    target.lyMessage = null;
    target.appbarLayout = null;
    target.tvCardDesc = null;
    target.layoutItemCard = null;
    target.tvOrderDesc = null;
    target.layoutItemOrder = null;
    target.tvReservationDesc = null;
    target.layoutItemReservation = null;
    target.layoutSite = null;
    target.layoutItemParentCard = null;
    target.tvForumCount = null;
    target.layoutJoinUs = null;
    target.layoutFeedback = null;
    target.layoutAboutQeeka = null;
    target.mLayoutProtection = null;

    // The listeners are removed through the private copies because the fragment's fields were just
    // nulled and seven of these views never had one. Removing each listener also drops the
    // anonymous class's reference to the fragment.
    viewImgHead.setOnClickListener(null);
    viewImgHead = null;
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewLyGoUserinfo.setOnClickListener(null);
    viewLyGoUserinfo = null;
    viewLySet.setOnClickListener(null);
    viewLySet = null;
    viewLyQsearch.setOnClickListener(null);
    viewLyQsearch = null;
    viewLyMessage.setOnClickListener(null);
    viewLyMessage = null;
    viewLayoutItemCard.setOnClickListener(null);
    viewLayoutItemCard = null;
    viewLayoutItemOrder.setOnClickListener(null);
    viewLayoutItemOrder = null;
    viewLayoutItemReservation.setOnClickListener(null);
    viewLayoutItemReservation = null;
    viewLayoutJoinUs.setOnClickListener(null);
    viewLayoutJoinUs = null;
    viewLayoutFeedback.setOnClickListener(null);
    viewLayoutFeedback = null;
    viewLayoutAboutQeeka.setOnClickListener(null);
    viewLayoutAboutQeeka = null;
    viewLayoutProtection.setOnClickListener(null);
    viewLayoutProtection = null;
    viewLayoutItemWallet.setOnClickListener(null);
    viewLayoutItemWallet = null;
    viewClickCollect.setOnClickListener(null);
    viewClickCollect = null;
    viewClickAttention.setOnClickListener(null);
    viewClickAttention = null;
    viewClickWenda.setOnClickListener(null);
    viewClickWenda = null;
    viewClickCommend.setOnClickListener(null);
    viewClickCommend = null;
    viewClickForum.setOnClickListener(null);
    viewClickForum = null;
    viewHouseInfo.setOnClickListener(null);
    viewHouseInfo = null;

    // Clearing target last both releases the fragment and arms the double-unbind check at the
    // start of this method.
    this.target = null;
  }
}
