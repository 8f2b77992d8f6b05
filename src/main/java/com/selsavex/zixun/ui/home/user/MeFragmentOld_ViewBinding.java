/*
 * Connects a MeFragmentOld instance to the views inside an inflated layout. The constructor looks
 * up each view by resource ID under source, stores it in the target's fields, and attaches
 * debounced click listeners that forward taps to the target's no-argument click methods. Every
 * clicked view is also kept in a private field of this binding so that unbind can later detach its
 * listener. The expected sequence is one construction after the layout exists, then a single
 * unbind call when the views go away; a second unbind throws. Between those two calls the binding,
 * its listeners and the target all reference one another.
 */
package com.selsavex.zixun.ui.home.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsavex.zixun.widget.jia.JiaPortraitView;
import com.selsavex.zixun.widget.scrollview.MyScrollView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

/**
 * T is bounded by MeFragmentOld so the constructor and listeners can write its fields and call its
 * click methods directly; those members must therefore be visible from this package, not private.
 */
public class MeFragmentOld_ViewBinding<T extends MeFragmentOld> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind also treats null here as the sign that it has
   * already run.
   */
  protected T target;

  /**
   * Each private View field below holds a view that received a click listener and is kept only so
   * unbind can clear that listener; several of them, such as the edit icon, are never written into
   * the target at all.
   */
  private View viewIvSetting;

  private View viewLayoutNotLoginHeader;

  private View viewLayoutReservation;

  private View viewTvUserName;

  private View viewLayoutProtection;

  private View viewLayoutEditIcon;

  private View viewTvPublishDemand;

  private View viewLayoutJoinUs;

  private View viewLayoutFeedback;

  private View viewLayoutAbout;

  private View viewLayoutMeMessage;

  private View viewLayoutItemCard;

  private View viewLayoutItemOrder;

  private View viewLayoutItemReservation;

  private View viewLayoutItemQuestion;

  private View viewLayoutItemMyForum;

  private View viewLayoutItemMyFavourites;

  private View viewLayoutItemMyFollow;

  private View viewLayoutItemMyComment;

  private View viewLayoutTaskCenter;

  /**
   * source is the root to search. Each lookup throws if its ID is absent or the view has the wrong
   * class, so a layout missing any one of these IDs fails construction and leaves target with only
   * the fields assigned before the failing lookup.
   */
  public MeFragmentOld_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every view that needs a listener, whether or not it also needs a field; views
    // bound only as fields are assigned straight to target instead.
    View view;
    // The description names both the field and the method, so a missing-view error message points
    // at both bindings that depend on this ID.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'mIvToolbarSetting' and method 'clickToolbarSetting'");
    // castView checks the found view against ImageView before the field is set, so a different
    // widget under this ID throws here rather than causing a ClassCastException later.
    target.mIvToolbarSetting = Utils.castView(view, R.id.iv_setting, "field 'mIvToolbarSetting'", ImageView.class);
    viewIvSetting = view;
    // DebouncingOnClickListener runs doClick only while its shared enabled flag is set, clearing
    // it and re-enabling on the next main-thread message, so two taps in the same frame, even on
    // different views here, reach the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The enter and exit calls bracket the target call, so work done inside
        // clickToolbarSetting is attributed to this click event.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        // target is the captured constructor parameter, not this.target, so nulling the field in
        // unbind would not stop this call; that is why unbind also removes the listener.
        target.clickToolbarSetting();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Field-only bindings like this one use findRequiredView without a cast, so any View type is
    // accepted; no listener is attached and nothing is kept in this class.
    target.mLayoutLoginHeader = Utils.findRequiredView(source, R.id.layout_login_header, "field 'mLayoutLoginHeader'");
    // The same view instance goes to the target field and to the private field that unbind uses.
    view = Utils.findRequiredView(source, R.id.layout_not_login_header, "field 'mLayoutNotLoginHeader' and method 'clickNotLoginHeader'");
    target.mLayoutNotLoginHeader = view;
    viewLayoutNotLoginHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickNotLoginHeader();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // These containers are bound as fields only, separate from the layout_item_card,
    // layout_item_question and layout_join_us IDs that receive listeners further down.
    target.mLayoutPublishDemand = Utils.findRequiredView(source, R.id.layout_publish_demand, "field 'mLayoutPublishDemand'");
    target.mLayoutItemParentCard = Utils.findRequiredView(source, R.id.layout_item_parent_card, "field 'mLayoutItemParentCard'");
    target.mLayoutItemParentQuestion = Utils.findRequiredView(source, R.id.layout_item_parent_question, "field 'mLayoutItemParentQuestion'");
    target.mLayoutItemParentJoinUs = Utils.findRequiredView(source, R.id.layout_item_parent_join_us, "field 'mLayoutItemParentJoinUs'");
    // Wired to clickMoreReservation; the separate layout_item_reservation ID further down goes to
    // clickItemReservation instead.
    view = Utils.findRequiredView(source, R.id.layout_reservation, "field 'mLayoutReservation' and method 'clickMoreReservation'");
    target.mLayoutReservation = view;
    viewLayoutReservation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickMoreReservation();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mLayoutSite = Utils.findRequiredView(source, R.id.layout_site, "field 'mLayoutSite'");
    // findRequiredViewAsType combines the lookup and the type check in one step, used for IDs that
    // have no click method.
    target.mPortraitView = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'mPortraitView'", JiaPortraitView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName' and method 'clickUserName'");
    target.mTvUserName = Utils.castView(view, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    viewTvUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickUserName();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The check requires a MyScrollView or subclass; a stock ScrollView under this ID fails
    // construction.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", MyScrollView.class);
    // The text views from here to mToolbar are field-only bindings; their order only decides which
    // missing ID is reported first.
    target.mTvTagBalance = Utils.findRequiredViewAsType(source, R.id.tv_tag_balance, "field 'mTvTagBalance'", TextView.class);
    target.mTvTagConstructionLaon = Utils.findRequiredViewAsType(source, R.id.tv_tag_construction_loan, "field 'mTvTagConstructionLaon'", TextView.class);
    target.mTvTagFitmentLoan = Utils.findRequiredViewAsType(source, R.id.tv_tag_fitment_loan, "field 'mTvTagFitmentLoan'", TextView.class);
    target.mTvUnreadMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_me_unread_message_count, "field 'mTvUnreadMsgCount'", TextView.class);
    target.mTvCardDesc = Utils.findRequiredViewAsType(source, R.id.tv_card_desc, "field 'mTvCardDesc'", TextView.class);
    target.mTvOrderDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'mTvOrderDesc'", TextView.class);
    target.mTvReservationDesc = Utils.findRequiredViewAsType(source, R.id.tv_reservation_desc, "field 'mTvReservationDesc'", TextView.class);
    target.mTvForumCount = Utils.findRequiredViewAsType(source, R.id.tv_forum_count, "field 'mTvForumCount'", TextView.class);
    target.mTvFavouritesDesc = Utils.findRequiredViewAsType(source, R.id.tv_favourites_desc, "field 'mTvFavouritesDesc'", TextView.class);
    target.mTvFollowDesc = Utils.findRequiredViewAsType(source, R.id.tv_follow_desc, "field 'mTvFollowDesc'", TextView.class);
    target.mTvCommentDesc = Utils.findRequiredViewAsType(source, R.id.tv_comment_desc, "field 'mTvCommentDesc'", TextView.class);
    target.mTvQuestionDesc = Utils.findRequiredViewAsType(source, R.id.tv_my_question_desc, "field 'mTvQuestionDesc'", TextView.class);
    // Typed as ViewGroup, so any layout container under this ID passes the check.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'mToolbar'", ViewGroup.class);
    // The last view bound both as a field and a listener target; after it, listeners go on views
    // the target has no field for.
    view = Utils.findRequiredView(source, R.id.layout_protection, "field 'mLayoutProtection' and method 'clickProtection'");
    target.mLayoutProtection = view;
    viewLayoutProtection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickProtection();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // MyReservationItemView is used unqualified, so it must sit in this package; the view under
    // this ID must be that class or a subclass.
    target.mMyReservationItemView = Utils.findRequiredViewAsType(source, R.id.my_reservation_item, "field 'mMyReservationItemView'", MyReservationItemView.class);
    // From here on the description names only the method, because the view is stored solely in
    // this binding for later listener removal.
    view = Utils.findRequiredView(source, R.id.layout_edit_icon, "method 'clickEditIcon'");
    viewLayoutEditIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickEditIcon();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish_demand, "method 'clickPublishDemand'");
    viewTvPublishDemand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickPublishDemand();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_join_us, "method 'clickJoinUs'");
    viewLayoutJoinUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickJoinUs();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'clickFeedback'");
    viewLayoutFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickFeedback();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Same listener-only pattern; the private field name differs from the ID and method name,
    // which only matters to unbind.
    view = Utils.findRequiredView(source, R.id.layout_about_qeeka, "method 'clickAboutQeeka'");
    viewLayoutAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickAboutQeeka();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_me_message, "method 'clickMessage'");
    viewLayoutMeMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickMessage();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_item_card, "method 'clickItemCard'");
    viewLayoutItemCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickItemCard();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_item_order, "method 'clickItemOrder'");
    viewLayoutItemOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickItemOrder();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_item_reservation, "method 'clickItemReservation'");
    viewLayoutItemReservation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickItemReservation();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_item_question, "method 'clickItemQuestion'");
    viewLayoutItemQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickItemQuestion();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_item_my_forum, "method 'clickItemForum'");
    viewLayoutItemMyForum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickItemForum();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_item_my_favourites, "method 'clickItemFavourites'");
    viewLayoutItemMyFavourites = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickItemFavourites();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_item_my_follow, "method 'clickItemFollow'");
    viewLayoutItemMyFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickItemFollow();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_item_my_comment, "method 'clickItemComment'");
    viewLayoutItemMyComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickItemComment();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Last lookup; once it succeeds every required ID has been found and all twenty listeners are
    // attached.
    view = Utils.findRequiredView(source, R.id.layout_task_center, "method 'clickItemTaskCenter'");
    viewLayoutTaskCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickItemTaskCenter();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Must run once; afterwards the fragment holds no references into the view hierarchy, and a
   * repeat call throws because target was nulled at the end of the first.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Checked before any clearing, so a repeated call fails without touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all twenty-seven fields the constructor assigned, including views that also have
    // listeners, so the fragment does not keep the old layout's views reachable; this list must
    // match the constructor's assignments.
    target.mIvToolbarSetting = null;
    target.mLayoutLoginHeader = null;
    target.mLayoutNotLoginHeader = null;
    target.mLayoutPublishDemand = null;
    target.mLayoutItemParentCard = null;
    target.mLayoutItemParentQuestion = null;
    target.mLayoutItemParentJoinUs = null;
    target.mLayoutReservation = null;
    target.mLayoutSite = null;
    target.mPortraitView = null;
    target.mTvUserName = null;
    target.mScrollView = null;
    target.mTvTagBalance = null;
    target.mTvTagConstructionLaon = null;
    target.mTvTagFitmentLoan = null;
    target.mTvUnreadMsgCount = null;
    target.mTvCardDesc = null;
    target.mTvOrderDesc = null;
    target.mTvReservationDesc = null;
    target.mTvForumCount = null;
    target.mTvFavouritesDesc = null;
    target.mTvFollowDesc = null;
    target.mTvCommentDesc = null;
    target.mTvQuestionDesc = null;
    target.mToolbar = null;
    target.mLayoutProtection = null;
    target.mMyReservationItemView = null;

    // Each listener captures target, so removing it breaks the reference from the views back to
    // the fragment; the field is then nulled so this binding drops the view too.
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewLayoutNotLoginHeader.setOnClickListener(null);
    viewLayoutNotLoginHeader = null;
    viewLayoutReservation.setOnClickListener(null);
    viewLayoutReservation = null;
    viewTvUserName.setOnClickListener(null);
    viewTvUserName = null;
    viewLayoutProtection.setOnClickListener(null);
    viewLayoutProtection = null;
    viewLayoutEditIcon.setOnClickListener(null);
    viewLayoutEditIcon = null;
    viewTvPublishDemand.setOnClickListener(null);
    viewTvPublishDemand = null;
    viewLayoutJoinUs.setOnClickListener(null);
    viewLayoutJoinUs = null;
    viewLayoutFeedback.setOnClickListener(null);
    viewLayoutFeedback = null;
    viewLayoutAbout.setOnClickListener(null);
    viewLayoutAbout = null;
    viewLayoutMeMessage.setOnClickListener(null);
    viewLayoutMeMessage = null;
    viewLayoutItemCard.setOnClickListener(null);
    viewLayoutItemCard = null;
    viewLayoutItemOrder.setOnClickListener(null);
    viewLayoutItemOrder = null;
    viewLayoutItemReservation.setOnClickListener(null);
    viewLayoutItemReservation = null;
    viewLayoutItemQuestion.setOnClickListener(null);
    viewLayoutItemQuestion = null;
    viewLayoutItemMyForum.setOnClickListener(null);
    viewLayoutItemMyForum = null;
    viewLayoutItemMyFavourites.setOnClickListener(null);
    viewLayoutItemMyFavourites = null;
    viewLayoutItemMyFollow.setOnClickListener(null);
    viewLayoutItemMyFollow = null;
    viewLayoutItemMyComment.setOnClickListener(null);
    viewLayoutItemMyComment = null;
    viewLayoutTaskCenter.setOnClickListener(null);
    viewLayoutTaskCenter = null;

    // Cleared last so a second unbind call hits the IllegalStateException check at the top.
    this.target = null;
  }
}
