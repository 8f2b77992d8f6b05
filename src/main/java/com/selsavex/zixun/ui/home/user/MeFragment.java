/*
 * Builds the "me" tab of the home screen. It shows the user's profile, counts and wallet figures
 * that MePresenter pushes in through MeContract.MeView, and forwards taps on its bound views to
 * presenter navigation methods. It recolours the toolbar icons and status bar as the app bar
 * collapses, but only while the tab is selected. Changing the avatar runs as a chain: runtime
 * permissions, then camera capture or album pick, an optional square crop, an upload through the
 * presenter, and a second presenter call that saves the uploaded URL. The fields scanRequested,
 * permissionCount, cameraFile and cropOutputUri carry state between these asynchronous steps and
 * the request codes 1002 to 1005 handled in onActivityResult.
 */
package com.selsavex.zixun.ui.home.user;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.zxing.client.android.CaptureActivity;
import com.selsavex.common.dialog.AlertDialogBuilder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.activity.WebActivity;
import com.selsavex.zixun.event.UnreadEvent;
import com.selsavex.zixun.event.login.LoginEvent;
import com.selsavex.zixun.utils.AuthorityUtils;
import com.selsavex.zixun.util.ConfirmDialog;
import com.selsavex.zixun.util.CountFormatter;
import com.selsavex.zixun.utils.FileUtils;
import com.selsavex.zixun.utils.UserInfoStore;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.ImageModelEntity;
import com.selsavex.zixun.model.LoginEntity;
import com.selsavex.zixun.model.user.MeReservationEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.ui.home.HomeTabHelper;
import com.selsavex.zixun.ui.home.HomeTabPage;
import com.selsavex.zixun.ui.user.MessageActivity;
import com.selsavex.zixun.ui.user.event.CouponClaimEvent;
import com.selsavex.zixun.widget.BottomPopupDialog;
import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * Acts both as a home tab (visibility callbacks from the tab host) and as the MeView the presenter
 * drives; the presenter is created in initData rather than in a constructor.
 */
@NBSInstrumented
public class MeFragment extends BaseFragment<MePresenter> implements HomeTabPage, MeContract.MeView {
    /**
     * The two values used by appbarState and currentState. stateDark means the app bar has
     * collapsed far enough to show the *_black icons and a light status bar; stateLight means it
     * is expanded, showing the other icon set.
     */
    private final int stateDark = 0;
    private final int stateLight = 1;
    /**
     * The wallet figures, stored by setWalletParams and passed unchanged to presenter.toWallet
     * when the wallet row is tapped; they stay null until the presenter calls setWalletParams.
     */
    private String balance;
    private String materialsBalance;
    private String decorationBalance;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.tv_unread_count)
    TextView tvUnreadCount;
    @BindView(R.id.ly_go_userinfo)
    LinearLayout lyGoUserinfo;
    @BindView(R.id.ly_set)
    RelativeLayout lySet;
    @BindView(R.id.ly_qsearch)
    RelativeLayout lyQsearch;
    @BindView(R.id.ly_message)
    ConstraintLayout lyMessage;
    @BindView(R.id.img_head)
    JiaSimpleDraweeView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.layout_site)
    View layoutSite;
    @BindView(R.id.layout_protection)
    View mLayoutProtection;
    @BindView(R.id.layout_item_parent_card)
    View layoutItemParentCard;
    @BindView(R.id.tv_card_desc)
    TextView tvCardDesc;
    @BindView(R.id.tv_order_desc)
    TextView tvOrderDesc;
    @BindView(R.id.tv_reservation_desc)
    TextView tvReservationDesc;
    @BindView(R.id.tv_collect_count)
    TextView tvCollectCount;
    @BindView(R.id.tv_attention_count)
    TextView tvAttentionCount;
    @BindView(R.id.tv_wenda_count)
    TextView tvWendaCount;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_forum_count)
    TextView tvForumCount;
    @BindView(R.id.layout_item_card)
    LinearLayout layoutItemCard;
    @BindView(R.id.layout_item_order)
    LinearLayout layoutItemOrder;
    @BindView(R.id.layout_item_reservation)
    LinearLayout layoutItemReservation;
    @BindView(R.id.layout_join_us)
    LinearLayout layoutJoinUs;
    @BindView(R.id.layout_about_qeeka)
    LinearLayout layoutAboutQeeka;
    @BindView(R.id.layout_feedback)
    LinearLayout layoutFeedback;

    /**
     * Starts at stateDark (0) but is overwritten by the first offset callback; currentState, not
     * this field, is what onTabSelected reapplies.
     */
    private int appbarState = 0;
    private int currentState = stateLight;
    private BottomPopupDialog photoDialog;
    /**
     * True only between onTabSelected and onTabUnselected; applyAppbarState skips all UI changes
     * while it is false.
     */
    private boolean visible = false;
    Unbinder unbinder;

    /**
     * The file URI the crop activity writes to; it is set just before the crop is launched and
     * read back when the 1004 result arrives, so it must survive between those two calls.
     */
    Uri cropOutputUri = null;
    /**
     * Counts granted permissions from one requestCameraPermissions call; the capture or scan
     * starts only when it reaches 2.
     */
    int permissionCount = 0;
    /**
     * The local file the camera writes the photo into; uploadImage reads it directly on API 24 and
     * above, and a failed upload deletes it.
     */
    File cameraFile = null;


    /**
     * A single handler for every clickable row bound by ButterKnife, dispatched on view id; most
     * branches hand navigation to the presenter, which decides what to open.
     */
    @OnClick({R.id.ly_go_userinfo, R.id.ly_qsearch, R.id.tv_edit,
            R.id.house_info_view,
            R.id.layout_item_wallet, R.id.layout_item_card, R.id.layout_item_order, R.id.layout_item_reservation,
            R.id.layout_join_us, R.id.img_head, R.id.layout_about_qeeka, R.id.tv_name, R.id.layout_feedback, R.id.ly_message, R.id.ly_set, R.id.v_click_collect, R.id.v_click_attention, R.id.v_click_wenda, R.id.v_click_commend, R.id.v_click_forum, R.id.layout_protection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.house_info_view:
                presenter.toImproveHouseInfo();
                break;
            case R.id.ly_go_userinfo:
                presenter.toUserInfo();
                break;
            case R.id.tv_edit:
                // The edit label acts only for a logged-in user, while tapping the name always
                // goes to account management.
                if (UserSession.isLoggedIn())
                    presenter.toAccountManager();
                break;
            case R.id.tv_name:
                presenter.toAccountManager();
                break;
            case R.id.img_head:
                // A logged-in user gets the take-photo / album / cancel sheet; photoDialog is
                // built in initViews, so the null check covers a tap before that has run.
                if (UserSession.isLoggedIn()) {
                    if (photoDialog != null) {
                        photoDialog.show();
                    }
                } else {
                    presenter.toLogin();
                }
                break;
            case R.id.layout_protection:
                presenter.toQijiabao();
                break;
            case R.id.ly_message:
                if (UserSession.isLoggedIn())
                    startActivity(new Intent(getContext(), MessageActivity.class));
                else
                    presenter.toLogin();
                break;
            case R.id.ly_set:
                presenter.toSetting();
                break;
            case R.id.ly_qsearch:
                // Marks this permission request as a QR scan, so that once both permissions are
                // granted scanQrCode runs instead of openCamera.
                scanRequested = true;
                requestCameraPermissions();
                break;
            case R.id.v_click_collect:
                presenter.toCollection();
                break;
            case R.id.v_click_attention:
                presenter.toAttention();
                break;
            case R.id.v_click_wenda:
                presenter.toWenda();
                break;
            case R.id.v_click_commend:
                presenter.toEvaluate();
                break;
            case R.id.v_click_forum:
                presenter.toForum();
                break;
            case R.id.layout_item_wallet:
                // Passes whatever setWalletParams last stored; these can still be null if the
                // presenter has not reported wallet data.
                presenter.toWallet(balance, decorationBalance, materialsBalance);
                break;
            case R.id.layout_item_card:
                presenter.toCardCoupons();
                break;
            case R.id.layout_item_order:
                presenter.toOrders();
                break;
            case R.id.layout_item_reservation:
                presenter.toReservations();
                break;
            case R.id.layout_join_us:
                presenter.toZhaoshang();
                break;
            case R.id.layout_about_qeeka:
                presenter.toAbout();
                break;
            case R.id.layout_feedback:
                presenter.toComplaint();
                break;
            default:
                break;
        }
    }

    /**
     * On API 23 and above, switches the activity window's status bar icon style; on older versions
     * it does nothing.
     */
    private void setStatusBarDark(boolean dark) {
        final int VERSION_CODES = Build.VERSION.SDK_INT;
        if (VERSION_CODES >= Build.VERSION_CODES.M) {
            Window window = getActivity().getWindow();
            View decorView = window.getDecorView();
            if (dark) {
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark status bar icons, which suits the
                // collapsed, light app bar; the other branch drops that flag and keeps the layout
                // stable.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected String getPageName() {
        return "tab_wojia";
    }

    /**
     * Sizes the status bar spacer, builds the photo sheet and hooks app bar scrolling to the icon
     * colours.
     */
    @Override
    protected void initViews() {
        // From API 19 the layout draws under the status bar, so the spacer view is shown and given
        // the status bar's real height to push content below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = ScreenUtils.getStatusBarHeight(getActivity());
            statusBarView.setLayoutParams(layoutParams);
        }
        initBottomPopup();
        // verticalOffset is 0 when the bar is fully expanded and becomes more negative as it
        // collapses.
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Fully expanded always means light icons.
                if (i == 0) {
                    Log.e("ww", "verticalOffset--1:" + i);
                    appbarState = stateLight;
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    Log.e("ww", "verticalOffset--2:" + i);
                    appbarState = stateDark;
                } else {
                    // In between, the state flips once the bar has scrolled more than a third of
                    // its height; for example, with a height of 600 an offset of -250 gives 250 >
                    // 200, so dark, while -150 stays light.
                    if (Math.abs(i) > appbarLayout.getHeight() / 3) {
                        appbarState = stateDark;
                    } else {
                        appbarState = stateLight;
                    }
                    Log.e("ww", "verticalOffset--3:" + i);
                }
                applyAppbarState(appbarState);
            }
        });
    }

    /**
     * Records the requested state and, only while the tab is visible, swaps the toolbar icons and
     * status bar style to match. The status bar flags belong to the whole activity window, so
     * applying them while another tab shows would change that tab too.
     */
    private void applyAppbarState(int appbarState) {
        // Stored before the visibility check so onTabSelected can replay the latest scroll state
        // when the tab comes back.
        this.currentState = appbarState;
        if (!visible) {
            return;
        }
        switch (appbarState) {
            case stateDark:
                // ivSetting is null while ButterKnife bindings are absent, for example after
                // onDestroyView; the icon swap is skipped then, but the status bar is still
                // updated.
                if (null != ivSetting) {
                    ivSetting.setImageResource(R.drawable.icon_me_set_black);
                    ivSearch.setImageResource(R.drawable.icon_me_qsearch_black);
                    ivMessage.setImageResource(R.drawable.icon_me_message_black);
                    tvUnreadCount.setBackgroundResource(R.drawable.shape_round_ee2d1b_8d);
                }
                setStatusBarDark(true);
                break;
            case stateLight:
                if (null != ivSetting) {
                    ivSetting.setImageResource(R.drawable.icon_me_set_while);
                    ivSearch.setImageResource(R.drawable.icon_me_qsearch_while);
                    ivMessage.setImageResource(R.drawable.icon_me_message_while);
                    tvUnreadCount.setBackgroundResource(R.drawable.shape_round_242121_8d);
                }
                setStatusBarDark(false);
                break;
        }
    }

    @Override
    protected void initData() {
        // The presenter receives this fragment as its view, and release is called on it
        // immediately after creation.
        presenter = new MePresenter(this);
        presenter.release();
    }

    /**
     * Shows the edit-profile pill, the card row, the user-info link, the protection row and the
     * reservation container; the site layout stays hidden in both logged-in and logged-out views.
     */
    @Override
    public void showLoggedInView() {
        tvEdit.setText("编辑资料");
        tvEdit.setBackgroundResource(R.drawable.shape_round_ffc9c2_3d);
        tvEdit.setPadding(ScreenUtils.dp(5), 0, ScreenUtils.dp(5), 0);
        layoutSite.setVisibility(View.GONE);
        layoutItemParentCard.setVisibility(View.VISIBLE);
        lyGoUserinfo.setVisibility(View.VISIBLE);
        mLayoutProtection.setVisibility(View.VISIBLE);
        findViewById(R.id.fl_zxjd).setVisibility(View.VISIBLE);
    }

    /**
     * Resets the header to its login prompt and hides every per-user badge and section, including
     * the reservation container.
     */
    @Override
    public void showLoggedOutView() {
        tvName.setText("登录示例应用");
        tvEdit.setText("享个性化装修服务");
        tvEdit.setPadding(0, 0, ScreenUtils.dp(5), 0);
        tvEdit.setBackground(null);
        imgHead.setImageURI("");
        tvCollectCount.setVisibility(View.GONE);
        tvAttentionCount.setVisibility(View.GONE);
        tvWendaCount.setVisibility(View.GONE);
        tvCommentCount.setVisibility(View.GONE);
        tvForumCount.setVisibility(View.GONE);
        layoutSite.setVisibility(View.GONE);
        layoutItemParentCard.setVisibility(View.GONE);
        lyGoUserinfo.setVisibility(View.GONE);
        mLayoutProtection.setVisibility(View.GONE);
        findViewById(R.id.fl_zxjd).setVisibility(View.GONE);
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    /**
     * The presenter and loadUserInfo both call this; the avatar URL goes to the Fresco drawee and
     * the name to the header.
     */
    @Override
    public void showUserInfo(String pic, String name) {
        imgHead.setImageUrl(pic, false);
        tvName.setText(name);
    }

    @Override
    public void setWalletParams(String balance, String materialsBalance, String decorationBalance) {
        this.balance = balance;
        this.materialsBalance = materialsBalance;
        this.decorationBalance = decorationBalance;
    }

    /**
     * Sets the three description texts as given, then shows each numeric badge only when its count
     * is above zero; for example, collectionCount 0 hides the collect badge, while 12 shows
     * CountFormatter.format(12).
     */
    @Override
    public void showCounts(String cardDesc, String orderDesc, String reservationDesc, int collectionCount, int forumCount, int attentionCount, int newsCommentCount, int questionCount) {
        String td;
        String txtCardDesc = cardDesc;
        tvCardDesc.setText(txtCardDesc);
        tvOrderDesc.setText(orderDesc);
        tvReservationDesc.setText(reservationDesc);
        if (collectionCount > 0) {
            td = CountFormatter.format(collectionCount);
            tvCollectCount.setText(td);
            tvCollectCount.setVisibility(View.VISIBLE);
        } else {
            tvCollectCount.setVisibility(View.GONE);
        }
        //我的关注
        if (attentionCount > 0) {
            td = CountFormatter.format(attentionCount);
            tvAttentionCount.setText(td);
            tvAttentionCount.setVisibility(View.VISIBLE);
        } else {
            tvAttentionCount.setVisibility(View.GONE);
        }
        //我的问答
        if (questionCount > 0) {
            td = CountFormatter.format(questionCount);
            tvWendaCount.setText(td);
            tvWendaCount.setVisibility(View.VISIBLE);
        } else {
            tvWendaCount.setVisibility(View.GONE);
        }
        //我的评论
        if (newsCommentCount > 0) {
            td = CountFormatter.format(newsCommentCount);
            tvCommentCount.setText(td);
            tvCommentCount.setVisibility(View.VISIBLE);
        } else {
            tvCommentCount.setVisibility(View.GONE);
        }
        //我的发帖
        if (forumCount > 0) {
            td = CountFormatter.format(forumCount);
            tvForumCount.setText(td);
            tvForumCount.setVisibility(View.VISIBLE);
        } else {
            tvForumCount.setVisibility(View.GONE);
        }
    }

    /**
     * Only the container is hidden; any child fragment already placed inside it is left alone.
     */
    @Override
    public void hideReservation() {
        findViewById(R.id.fl_zxjd).setVisibility(View.GONE);
    }

    /**
     * Shows the reservation summary as a child fragment inside the reservation container and makes
     * the whole container open the application detail.
     */
    @Override
    public void showReservation(MeReservationEntity meReservationEntity) {
        findViewById(R.id.fl_zxjd).setVisibility(View.VISIBLE);
        // The child fragment manager ties the reservation fragment's lifecycle to this fragment;
        // replace swaps out whatever the container held before.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        MeReservationFragment MeReservationFragment = com.selsavex.zixun.ui.home.user.MeReservationFragment.newInstance(meReservationEntity);
        //判断有没有加载过
        if (!MeReservationFragment.isAdded()) {
            fragmentTransaction.replace(R.id.fl_zxjd, MeReservationFragment);
            fragmentTransaction.commit();
        }

        // Each call sets the listener again, replacing the previous one.
        findViewById(R.id.fl_zxjd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The networkbench instrumentation calls wrap the click so the agent can time it;
                // the presenter call between them is the actual action.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                presenter.toApplyDetail();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.selsavex.zixun.ui.home.user.MeFragment");
        View view = super.onCreateView(inflater, container, bundle);
        unbinder = ButterKnife.bind(MeFragment.this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container, "com.selsavex.zixun.ui.home.user.MeFragment");
        return view;
    }

    /**
     * Unbinding after the view is gone makes the bound view fields unusable until the next
     * onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Configures the three rows of the bottom sheet: top takes a photo (with camera and storage
     * permissions), centre picks from the album (with read-storage permission), and bottom only
     * dismisses.
     */
    private void initBottomPopup() {
        photoDialog = new BottomPopupDialog(getActivity());
        TextView bottom = photoDialog.getBottom();
        TextView top = photoDialog.getTop();
        TextView center = photoDialog.getCenter();

        top.setEnabled(true);
        top.setText(R.string.take_photo);
        top.setTextColor(0xFF0076FF);

        center.setText(R.string.pick_photo_from_album);
        center.setTextColor(0xFF0076FF);

        bottom.setText(R.string.cancel);
        bottom.setTextColor(0xFF0076FF);

        photoDialog.setOnClickListener(new BottomPopupDialog.OnClickListener() {
            @Override
            public void topOnClick(View v, Object o) {
                // Clears the scan flag so the camera permission flow ends in openCamera rather
                // than a QR scan.
                scanRequested = false;
                requestCameraPermissions();
                photoDialog.dismiss();
            }

            @Override
            public void centerOnClick(View v, Object o) {
                requestAlbumPermission();
                photoDialog.dismiss();
            }

            @Override
            public void bottomOnClick(View v, Object o) {
                photoDialog.dismiss();
            }

            @Override
            public void rootViewOnClick(View v, Object o) {

            }
        });
    }

    boolean scanRequested;

    /**
     * The scan result returns to onActivityResult under request code 1005.
     */
    private void scanQrCode() {
        startActivityForResult(new Intent(getContext(), CaptureActivity.class), 1005);
    }

    /**
     * Requests camera and storage together, forced even if previously denied. When both are
     * granted it runs either the QR scan or the photo capture, depending on scanRequested.
     */
    public void requestCameraPermissions() {
        // Reset so that grants left over from an earlier request cannot reach the threshold of 2.
        permissionCount = 0;
        // requestCodes pair up with the permissions in order, so CAMERA uses code 5 and
        // WRITE_EXTERNAL_STORAGE uses code 4.
        Permissions4M.get(this).requestForce(true)
                .requestPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .requestCodes(5, 4)
                .requestListener(new ListenerWrapper.PermissionRequestListener() {
                    @Override
                    public void permissionGranted(int requestCode) {
                        // both camera and storage must be granted before continuing
                        switch (requestCode) {
                            // Both codes increment the same counter, so whichever arrives second
                            // triggers the action; for example, camera (5) brings it to 1 and
                            // storage (4) to 2, which starts the scan or the camera.
                            case 4:
                                permissionCount++;
                                if (permissionCount == 2) {
                                    if (scanRequested)
                                        scanQrCode();
                                    else
                                        openCamera();
                                }
                                break;
                            case 5:
                                permissionCount++;
                                if (permissionCount == 2) {
                                    if (scanRequested)
                                        scanQrCode();
                                    else
                                        openCamera();
                                }
                                break;
                        }
                    }

                    // A denial does nothing here, so the counter never reaches 2 and no capture or
                    // scan starts.
                    @Override
                    public void permissionDenied(int requestCode) {

                    }

                    @Override
                    public void permissionRationale(int requestCode) {

                    }
                })
                .requestPageType(0)
                .requestPage((requestCode, intent) -> {
                    // The page callback builds a message naming the missing permission (storage
                    // for code 4, camera for code 5) and offers the intent Permissions4M provides
                    // through a non-cancelable dialog.
                    StringBuffer sb = new StringBuffer("用户您好，我们需要使用");
                    switch (requestCode) {
                        case 4:
                            sb.append("存储");
                            break;
                        case 5:
                            sb.append("相机");
                            break;
                    }
                    sb.append("权限\n请点击前往设置页面");
                    // Confirm hands the fragment and the intent to MeFragmentClickListener; cancel
                    // simply closes the dialog.
                    new AlertDialogBuilder(getActivity())
                            .builder()
                            .setMessage(sb.toString())
                            .setPositiveButton(R.string.confirm, new MeFragmentClickListener(this, intent))
                            .setNegativeButton(R.string.cancel, null)
                            .setCancelable(false)
                            .show();
                })
                .request();
    }

    /**
     * Starts the intent only when some activity resolves it, so a device without a matching
     * settings screen does not throw ActivityNotFoundException.
     */
    final void openSettingsForCamera(Intent intent, View view) {
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Requests read-storage under code 3 and opens the album once it is granted; denial and
     * rationale callbacks take no action.
     */
    public void requestAlbumPermission() {
        Permissions4M.get(this).requestForce(true)
                .requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .requestCodes(3)
                .requestListener(new ListenerWrapper.PermissionRequestListener() {
                    @Override
                    public void permissionGranted(int requestCode) {
                        switch (requestCode) {
                            case 3:
                                openAlbum();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void permissionDenied(int requestCode) {
                    }

                    @Override
                    public void permissionRationale(int requestCode) {
                    }
                })
                .requestPageType(0)
                .requestPage((requestCode, intent) -> {
                    // Code 3 is the only code this request uses, so the message always names
                    // storage.
                    StringBuffer sb = new StringBuffer("用户您好，我们需要使用");
                    switch (requestCode) {
                        case 3:
                            sb.append("存储");
                            break;
                    }
                    sb.append("权限\n请点击前往设置页面");
                    // The confirm button goes to MeFragmentSettingsClickListener with the settings
                    // intent.
                    new AlertDialogBuilder(getActivity())
                            .builder()
                            .setMessage(sb.toString())
                            .setPositiveButton(R.string.confirm, new MeFragmentSettingsClickListener(this, intent))
                            .setNegativeButton(R.string.cancel, null)
                            .setCancelable(false)
                            .show();
                })
                .request();

    }

    /**
     * Applies the same resolveActivity guard as openSettingsForCamera before opening the storage
     * settings intent.
     */
    final void openSettingsForStorage(Intent intent, View view) {
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }


    /**
     * Creates a timestamp-named JPEG file and asks the camera app to write the photo into it; the
     * result arrives as request code 1002.
     */
    private void openCamera() {
        String imageName = String.valueOf(System.currentTimeMillis()) + ".jpg";
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // If the file cannot be created the capture is abandoned, and cameraFile keeps its
            // previous value.
            cameraFile = FileUtils.createImageFile(imageName);
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return;
        }
        Uri uri;
        // From API 24, file URIs cannot be shared with other apps, so a FileProvider content URI
        // is used and read access is granted; older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), AuthorityUtils.getFileProviderAuthority(getActivity()), cameraFile);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraFile);
        }
        cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(cameraIntent, 1002);
    }

    /**
     * Opens the system gallery picker; the chosen image URI comes back under request code 1003.
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1003);
    }

    /**
     * These callbacks react only to request code 500 and ignore every other code; a grant opens
     * the camera directly.
     */
    public void onCameraGranted(int requestCode) {
        switch (requestCode) {
            case 500:
                openCamera();
                break;
        }
    }

    /**
     * Code 500 denied: a toast reports that the photo permission request failed.
     */
    public void onCameraDenied(int requestCode) {
        switch (requestCode) {
            case 500:
                ToastUtils.show("拍照权限申请失败");
                break;
        }
    }

    /**
     * Code 500 needs a rationale: the camera permission is requested again through Permissions4M's
     * rationale path.
     */
    public void onCameraRationale(int requestCode) {
        switch (requestCode) {
            case 500:
                Permissions4M.get(this).requestOnRationale().requestPermissions(Manifest.permission.CAMERA).requestCodes(500).request();
                break;
        }
    }

    /**
     * Code 500 can no longer show the system prompt: a confirm dialog sends the user to the intent
     * supplied by the permission library.
     */
    public void onCameraNonRationale(int requestCode, Intent intent) {
        switch (requestCode) {
            case 500:
                ConfirmDialog.show(getActivity(), "您好，我们需要使用您的相机权限\n点击前往设置页面开启", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int actionResult) {
                        startActivity(intent);
                    }
                });
                break;
        }

    }

    /**
     * Each return to the fragment reloads the presenter's data and the login profile, but only for
     * a logged-in user; logged-out users keep whatever view is shown.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.selsavex.zixun.ui.home.user.MeFragment");
        super.onResume();
        if (UserSession.isLoggedIn()) {
            presenter.loadMeData();
            loadUserInfo();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.selsavex.zixun.ui.home.user.MeFragment");
    }

    /**
     * Replays the last scroll state, which may have changed while the tab was hidden, now that UI
     * updates are allowed.
     */
    @Override
    public void onTabSelected() {
        this.visible = true;
        applyAppbarState(currentState);
    }

    @Override
    public void onTabUnselected() {
        this.visible = false;
    }


    /**
     * Routes results through the avatar chain: camera 1002 leads to a crop (1004) or an upload,
     * album 1003 leads to a crop (1004), crop 1004 leads to an upload, and scan 1005 opens the
     * scanned text in WebActivity. Cancelled or failed results skip all of this.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for every result, so a later camera permission flow does not inherit a stale
        // scan request.
        scanRequested = false;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    try {
                        // On API 24 and above the captured photo is uploaded uncropped; passing
                        // null tells uploadImage to use cameraFile.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uploadImage(null);
                        } else {
                            Uri uri = Uri.fromFile(cameraFile);
                            // Below API 24 the photo goes to a 500x500 square crop whose output
                            // file is recorded in cropOutputUri for the 1004 result.
                            cropOutputUri = Uri.fromFile(new File(UserSession.getImageDir(), System.currentTimeMillis() + ".jpg"));
                            cropImage(uri, cropOutputUri, 500, 500);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1003:
                    // The picker's URI is cropped into a new timestamp-named file under
                    // UserSession's image directory.
                    if (data != null && data.getData() != null) {
                        Uri originalUri = data.getData();
                        try {
                            cropOutputUri = Uri.fromFile(new File(UserSession.getImageDir(), System.currentTimeMillis() + ".jpg"));
                            cropImage(originalUri, cropOutputUri, 500, 500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1004:
                    // The crop writes to cropOutputUri rather than returning data, so data is only
                    // checked for null before that stored URI is uploaded.
                    if (data != null) {
                        uploadImage(cropOutputUri);
                    }
                    break;
                case 1005:
                    if (data != null) {
                        // The scanner puts its decoded text in EXTRA_TEXT; it is shown in a toast
                        // and then loaded in WebActivity.
                        String scanResult = data.getStringExtra(Intent.EXTRA_TEXT);
                        Toast.makeText(getContext(), scanResult, Toast.LENGTH_SHORT).show();
                        startActivity(WebActivity.createIntentForUrl(getActivity(), scanResult));
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Launches the platform crop action with a 1:1 aspect ratio, scaling the result to width x
     * length pixels. The JPEG is written to output instead of being returned in the intent, and
     * face detection is off; the result comes back as 1004.
     */
    private void cropImage(Uri input, Uri output, int width, int length) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(input, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", length);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 1004);
    }

    /**
     * Picks the file to upload (cameraFile when the URI is null on API 24 and above, otherwise the
     * file behind the URI), skips missing or empty files, and uploads it through the presenter
     * under a progress indicator that one of the callbacks later hides.
     */
    private void uploadImage(Uri cropOutputUri) {
        try {
            File file = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (cropOutputUri == null) {
                    file = cameraFile;
                } else {
                    // Converts the Android file URI to a java.net.URI so File can be built from
                    // it; a malformed URI ends in the URISyntaxException catch.
                    file = new File(new URI(cropOutputUri.toString()));
                }
            } else {
                file = new File(new URI(cropOutputUri.toString()));
            }
            // A missing or zero-length file means the capture or crop produced nothing, so no
            // upload and no progress indicator are started.
            if (!file.exists()) {
                return;
            }
            if (file.length() <= 0) {
                return;
            }
            if (null == presenter) return;
            // pathList carries the single file path to uploadImages.
            ArrayList<String> pathList = new ArrayList<>();
            ArrayList<File> fileList = new ArrayList<>();
            pathList.add(file.getPath());
            ((BaseActivity) getActivity()).showProgress();
            // The callbacks run after the request finishes and keep using cameraFile, imgHead and
            // the activity.
            presenter.uploadImages(pathList, new RemoteDataSource.RemoteResultCallback<ImageModelEntity, Error>() {
                @Override
                public void onRemoteResultSuccess(ImageModelEntity responseEntity) {
                    onUploadSuccess(responseEntity);
                }

                @Override
                public void onRemoteResultFail(Error error) {
                    onUploadError(error);
                }

                public void onUploadSuccess(ImageModelEntity responseEntity) {
                    String response_code = responseEntity.response_code;
                    // Success requires response code "000" and at least one result entry; any
                    // other response just hides the progress indicator.
                    if ("000".equals(response_code) && responseEntity.result != null && responseEntity.result.size() > 0) {
                        // On success the reference to the captured file is dropped without
                        // deleting the file.
                        if (null != cameraFile) {
                            if (cameraFile.exists()) {
                                cameraFile = null;
                            }
                        }
                        ImageModelEntity.ImageModel imageModel = responseEntity.result.get(0);
                        // With a usable URL the avatar is shown at once and the progress indicator
                        // stays up; updateAvatar hides it once the URL has been saved.
                        if (imageModel != null && !TextUtils.isEmpty(imageModel.fileUrl)) {
                            imgHead.setImageURI(imageModel.fileUrl);
                            updateAvatar(imageModel.fileUrl);
                            return;
                        }
                    }
                    ((BaseActivity) getActivity()).hideProgress();
                }

                // On failure the progress indicator is hidden and the captured photo file is
                // deleted.
                public void onUploadError(Error error) {
                    ((BaseActivity) getActivity()).hideProgress();
                    if (cameraFile != null) {
                        if (cameraFile.exists()) {
                            cameraFile.delete();
                            cameraFile = null;
                        }
                    }
                }
            }, fileList);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the uploaded image URL through presenter.loadEntity; both outcomes only hide the
     * progress indicator that uploadImage showed.
     */
    private void updateAvatar(String imageUrl) {
        presenter.loadEntity(imageUrl, new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity responseEntity) {
                onAvatarSaved(responseEntity);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                onAvatarError(error);
            }

            public void onAvatarSaved(BaseEntity responseEntity) {
                ((BaseActivity) getActivity()).hideProgress();
            }

            public void onAvatarError(Error error) {
                ((BaseActivity) getActivity()).hideProgress();
            }
        });
    }

    /**
     * Handles bus events: UnreadEvent type 2 shows the unread badge with its count and type 3
     * hides it, a LoginEvent calls release on the presenter, and a CouponClaimEvent refreshes the
     * profile.
     */
    @Override
    protected void onEvent(Object event) {
        if (event instanceof UnreadEvent) {
            UnreadEvent messageUnReadEvent = (UnreadEvent) event;
            switch (messageUnReadEvent.getType()) {
                case 2:
                    tvUnreadCount.setVisibility(View.VISIBLE);
                    tvUnreadCount.setText(messageUnReadEvent.getUnreadCount());
                    break;
                case 3:
                    tvUnreadCount.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        } else if (event instanceof LoginEvent) {
            presenter.release();
        } else if (event instanceof CouponClaimEvent) {
            loadUserInfo();
        }
    }

    /**
     * Forwards permission results to Permissions4M so that the listeners registered in the request
     * methods receive their grant or deny callbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Permissions4M.onRequestPermissionsResult(MeFragment.this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Refreshes the profile from the server for a logged-in user and stores the returned login
     * data; errors are ignored.
     */
    private void loadUserInfo() {
        if (UserSession.isLoggedIn()) {
            presenter.loadLoginInfo(new RemoteDataSource.RemoteResultCallback<LoginEntity, Error>() {
                @Override
                public void onRemoteResultSuccess(LoginEntity responseEntity) {
                    onLoginSuccess(responseEntity);
                }

                @Override
                public void onRemoteResultFail(Error error) {
                    onLoginError(error);
                }

                public void onLoginSuccess(LoginEntity responseEntity) {
                    // The login data is saved whenever the response reports success, even if the
                    // user info inside it is missing.
                    if (responseEntity.isSuccess()) {
                        UserInfoStore.saveLogin(responseEntity);
                        if (responseEntity.getUserInfo() != null) {
                            // The header is updated only when both nickname and photo URL are
                            // non-empty; otherwise the current name and avatar stay.
                            if (!TextUtils.isEmpty(responseEntity.getUserInfo().getNickName()) && !TextUtils.isEmpty(responseEntity.getUserInfo().getPhotoUrl())) {
                                showUserInfo(responseEntity.getUserInfo().getPhotoUrl(), responseEntity.getUserInfo().getNickName());
                            }
                        }
                    }
                }

                public void onLoginError(Error error) {
                }
            });
        }
    }

    /**
     * Tapping the already selected tab is passed to HomeTabHelper.
     */
    @Override
    public void onTabReselected() {
        HomeTabHelper.handleTab(this);
    }

    /**
     * The onPause, onCreate and onStart overrides only wrap the superclass call with networkbench
     * agent session and trace calls; the fragment's own logic is unchanged by them.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.selsavex.zixun.ui.home.user.MeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selsavex.zixun.ui.home.user.MeFragment");
    }
}
