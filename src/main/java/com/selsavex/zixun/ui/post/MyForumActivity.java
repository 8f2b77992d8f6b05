/*
 * Shows the signed-in user's forum profile header above five tabbed sub-screens, and routes header
 * taps, the draft-box toolbar text and the floating button to other screens. initViews builds the
 * fragment list and pager adapter before the tab bar, so an initial jump to the second tab finds a
 * ready pager. initPresenter then makes one forum-info request whose result fills the header and
 * passes a flag to the third tab's fragment. The tab bar moves the pager through its select
 * listener, and any code that switches tabs sets both widgets. Recording video first asks for
 * camera and audio permission.
 */
package com.selsavex.zixun.ui.post;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.selsavex.common.dialog.AlertDialogBuilder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.zixun.event.EventMessage;
import com.selsavex.zixun.model.forum.InfoForumEntity;
import com.selsavex.zixun.model.forum.InfoForumResponseEntity;
import com.selsavex.zixun.model.post.TabEntity;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.forum.ForumContract;
import com.selsavex.zixun.ui.forum.ForumPresenter;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.coin.intro.CoinIntroActivity;
import com.selsavex.zixun.ui.task.AuthenticationActivity;
import com.selsavex.zixun.ui.task.MedalActivity;
import com.selsavex.zixun.ui.task.TaskCenterActivity;
import com.selsavex.zixun.ui.withdraw.WithdrawActivity;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.widget.jia.JiaFloatActionButton;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.recycler.LinearItemDecoration;
import com.selsavex.zixun.widget.scrollview.NoScrollViewPager;
import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的论坛
 */
@NBSInstrumented
public class MyForumActivity extends BaseActivity<ForumPresenter> implements ForumContract.IForumView {

    /**
     * Titles and both icon arrays are parallel: index i of each describes tab i. initTabs walks
     * tabTitles.length, so all three need five entries in the same order as the fragments added in
     * initFragments.
     */
    private static String[] tabTitles = {"我的帖子", "我的消息", "我的评论", "我的关注", "我的收藏"};
    private static int[] tabIconsNormal = {
        R.drawable.icon_forum_tab1,
        R.drawable.icon_forum_tab2,
        R.drawable.icon_forum_tab3,
        R.drawable.icon_forum_tab4,
        R.drawable.icon_forum_tab5
    };

    private static int[] tabIconsSelected = {
        R.drawable.icon_forum_tab1_select,
        R.drawable.icon_forum_tab2_select,
        R.drawable.icon_forum_tab3_select,
        R.drawable.icon_forum_tab4_select,
        R.drawable.icon_forum_tab5_select
    };

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_icon1)
    ImageView imgIcon1;
    @BindView(R.id.img_heard)
    JiaSimpleDraweeView imgHeard;
    @BindView(R.id.tv_lv)
    TextView tvLV;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_gap)
    TextView tvGap;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_wait_task)
    TextView tvWaitTask;
    @BindView(R.id.img_unfinish)
    ImageView imgUnFinish;
    @BindView(R.id.tv_qjb_count)
    TextView tvQjbCount;
    @BindView(R.id.tv_honor_count)
    TextView tvHonorCount;
    @BindView(R.id.tablayout)
    CommonTabLayout tabLayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.float_btn)
    JiaFloatActionButton floatBtn;
    @BindView(R.id.loading_view)
    JiaLoadingView mLoadingView;
    @BindView(R.id.ly_my_assets)
    ConstraintLayout lyMyAssets;
    @BindView(R.id.ly_tast_center)
    ConstraintLayout lyTastCenter;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;

    List<Fragment> tabFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * One handler for all bound views: tv_lv and tv_more both open the coin intro, and
     * base_toolbar_right_text is the draft-box text set in initViews, which opens
     * DraftListActivity.
     */
    @OnClick({R.id.base_toolbar_right_text, R.id.ly_my_assets, R.id.ly_tast_center, R.id.tv_honor_count, R.id.tv_lv, R.id.img_icon1, R.id.tv_more, R.id.tv_qjb_count, R.id.tv_audit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_tast_center:
                startActivity(TaskCenterActivity.newIntent(this));
                break;
            case R.id.ly_my_assets:
                startActivity(WithdrawActivity.createIntent(this));
                break;
            case R.id.tv_lv:
            case R.id.tv_more:
                startActivity(CoinIntroActivity.createIntent(this));
                break;
            case R.id.tv_honor_count:
                startActivity(MedalActivity.createIntent(this));
                break;
            case R.id.base_toolbar_right_text:
                startActivity(DraftListActivity.createIntent(this));
                break;
            case R.id.img_icon1:
                startActivity(AuthenticationActivity.createIntent(this));
                break;
            case R.id.tv_audit:
                startActivity(AuditPostListActivity.newIntent(this));
                break;
            default:
                break;
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MyForumActivity.class);
    }

    /**
     * initTabs reads the locate_msg extra; true opens the second tab (index 1), and false behaves
     * like createIntent.
     */
    public static Intent createLocateMsgIntent(Context context, boolean msgLocate) {
        Intent intent = createIntent(context);
        intent.putExtra("locate_msg", msgLocate);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_forum;
    }

    @Override
    protected void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof EventMessage) {
            // An EventMessage of type 5 returns to the first tab. Both widgets are set because
            // only the tab bar's listener moves the pager; nothing here updates the tab bar when
            // the pager changes.
            if (((EventMessage) event).getType() == 5) {
                tabLayout.setCurrentTab(0);
                viewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    protected void initViews() {
        setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_nav));
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        setToolbarTitle(getString(R.string.my_forum));
        setToolbarTitleColor(R.color.color_333333);
        setRightText(getString(R.string.string_draft_box));
        setRightTextSize(11);
        // The draft-box icon sits left of the right toolbar text, with 4 dp of padding between
        // them.
        getRightTextView().setCompoundDrawablePadding(ScreenUtils.dp(4.0F));
        getRightTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_draft, 0, 0, 0);
        // Forum managers (identity "2" or "3", as on the post detail screen) get the audit list.
        UserEntity user = UserSession.getUserInfo();
        // Any other identity, or no stored user, leaves tv_audit as the layout declares it.
        if (user != null && ("3".equals(user.getIdentity()) || "2".equals(user.getIdentity()))) {
            findViewById(R.id.tv_audit).setVisibility(View.VISIBLE);
        }
        // Order matters: fragments and the pager adapter come first so initTabs can select tab 1
        // on a working pager, and listeners are attached last.
        initFragments();
        initTabs();
        initListeners();
    }

    protected void initListeners() {
        // editPost opens the writer straight away, while editVideo goes through the permission
        // flow before any recording screen opens.
        floatBtn.setOnPostEditListener(new JiaFloatActionButton.OnPostEditClickListener() {
            @Override
            public void editPost() {
                Intent intent = NewWritePosterActivity.createIntent(MyForumActivity.this, "", 5);
                startActivity(intent);
            }

            @Override
            public void editVideo() {
                checkPermissionsAndRecord();
            }
        });
        // Only tab-to-pager syncing is set up; reselecting the current tab does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * The pager adapter reads tabFragments directly, so the list is filled before the adapter is
     * set. Index 2 must stay the MyForumTab3Fragment that the forum-info callback casts.
     */
    private void initFragments() {
        tabFragments.add(new MyForumTab1Fragment());
        tabFragments.add(new MyForumTab2Fragment());
        tabFragments.add(new MyForumTab3Fragment());
        tabFragments.add(new MyForumTab4Fragment());
        tabFragments.add(new MyForumTab5Fragment());
        // The pager is configured and given its adapter before initTabs may select a tab on it.
        viewPager.setScanScroll(false);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
    }

    private void initTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            // TabEntity takes the selected icon before the normal one.
            tabEntities.add(new TabEntity(tabTitles[i], tabIconsSelected[i], tabIconsNormal[i]));
        }
        tabLayout.setTabData(tabEntities);

        // getBooleanExtra defaults to false, so an intent without the extra starts on the first
        // tab.
        if (getIntent().getBooleanExtra("locate_msg", false)) {
            tabLayout.setCurrentTab(1);
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new ForumPresenter(this);

        // Both outcomes hide the loading view. A success response without circle info shows its
        // message as a toast. A response that reports failure changes nothing else, and the header
        // keeps its layout defaults.
        presenter.loadForumInfo(new RemoteDataSource.RemoteResultCallback<InfoForumResponseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(InfoForumResponseEntity infoForumEntity) {
                mLoadingView.setVisibility(View.GONE);
                if(infoForumEntity.isSuccess()) {
                    InfoForumEntity data = infoForumEntity.getMyCircleInfo();
                    if (data != null) {
                        if (tabFragments != null) {
                            // Passes isBlack() to the third tab's fragment; the cast relies on
                            // initFragments putting MyForumTab3Fragment at index 2.
                            MyForumTab3Fragment mf = (MyForumTab3Fragment) tabFragments.get(2);
                            if (mf != null)
                                mf.setBlack(data.isBlack());
                        }
                        imgHeard.setImageUrl( data.getPhotoUrl());
                        tvName.setText(data.getAccountName());

                        imgIcon1.setVisibility(View.VISIBLE);
                        // Verify status 1 shows the checked badge; any other value shows the
                        // unchecked one.
                        if (data.getVerifyStatus() == 1) {
                            imgIcon1.setImageResource(R.drawable.icon_id_checked);
                        } else {
                            imgIcon1.setImageResource(R.drawable.icon_id_uncheck);
                        }

                        // An empty or null level hides the level text.
                        if (TextUtils.isEmpty(data.getLevel())) {
                            tvLV.setVisibility(View.GONE);
                        } else {
                            tvLV.setVisibility(View.VISIBLE);
                            tvLV.setText(data.getLevel());
                        }

                        tvHonorCount.setVisibility(View.VISIBLE);
                        // The honor count is always shown with its suffix, even when it is zero.
                        tvHonorCount.setText(data.getHonorCount() + "枚");

                        // Zero or negative coins hide the points text instead of showing a zero.
                        if (data.getCurrentCoins() > 0) {
                            tvIntegral.setText("积分" + data.getCurrentCoins());
                        } else {
                            tvIntegral.setVisibility(View.GONE);
                        }

                        // %d needs an integral argument, so getNextLevelCoins and the counts below
                        // must return integer types or String.format throws at run time.
                        tvGap.setText(String.format("距离%s等级还差%d",
                                data.getNextLevel(),
                                data.getNextLevelCoins()));

                        tvCount.setText(String.format("发帖数 %d   获赞数 %d   粉丝 %d",
                                data.getNoteCount(),
                                data.getSupportCount(),
                                data.getAttentionedCount()));

                        // For example, 3 unfinished tasks show the icon and put 3 into the text.
                        // With none, the icon becomes INVISIBLE and keeps its space, and
                        // tvWaitTask keeps its layout text.
                        if (data.getUnFinishTask() > 0) {
                            imgUnFinish.setVisibility(View.VISIBLE);
                            tvWaitTask.setText(String.format("您还有%d个待办任务", data.getUnFinishTask()));
                        } else {
                            imgUnFinish.setVisibility(View.INVISIBLE);
                        }

                        // The coin count is written only when positive; otherwise tvQjbCount keeps
                        // its layout text.
                        if(data.getQeekaCoins() > 0) {
                            tvQjbCount.setText(String.format("示例币：%d", data.getQeekaCoins()));
                        }
                    } else {
                        Toast.makeText(MyForumActivity.this, "" + infoForumEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                mLoadingView.setVisibility(View.GONE);
                Toast.makeText(MyForumActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests both recording permissions in one call. When the user must turn one on in system
     * settings, requestPage shows a dialog whose confirm button opens the intent handed to it.
     */
    private void checkPermissionsAndRecord() {
        // request code 5: camera, 7: record audio
        Permissions4M
            .get(this)
            .requestForce(true)
            .requestPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .requestCodes(5, 7)
            .requestListener(new ListenerWrapper.PermissionRequestListener() {
                @Override
                public void permissionGranted(int requestCode) {
                    // Opening the video recorder depends on the audio grant callback (code 7),
                    // while the camera grant (code 5) only records a tracking event.
                    switch (requestCode) {
                        case 5:
                            tracker.trackEvent("create_new_video");
                            break;
                        case 7:

                            startActivity(VideoActivity.createIntent(getContext(), "", "", 5));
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
                String doMessage = "";
                // The dialog text follows the request code; any other code leaves the message
                // empty.
                if (requestCode == 5) {
                    doMessage = "您好，我们需要使用相机权限\n点击前往设置页面开启";
                } else if (requestCode == 7) {
                    doMessage = "您好，我们需要使用录音权限\n点击前往设置页面开启";
                }
                new AlertDialogBuilder(getContext())
                    .builder()
                    .setMessage(doMessage)
                    .setPositiveButton(R.string.confirm, view -> startIntentIfResolvable(intent, view))
                    .setNegativeButton(R.string.cancel, null)
                    .setCancelable(false)
                    .show();
            })
            .request();
    }

    /**
     * Starts the intent only when some activity resolves it, so startActivity cannot throw
     * ActivityNotFoundException; the View parameter exists only to fit the click lambda.
     */
    final void startIntentIfResolvable(Intent intent, @SuppressWarnings("unused") View v) {
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public String getPageName() {
        return "page_wodeluntan";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // These lifecycle overrides only wrap the super calls with tracing hooks: begin hooks
        // before super, end hooks after.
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

    public static class ForumItemDecoration extends LinearItemDecoration {

        public ForumItemDecoration(Resources res, int dividerColorId, int heightId, int paddingId, int orientation) {
            super(res, dividerColorId, heightId, paddingId, orientation);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Same rule as the draft list's decoration: the last two adapter positions get no
            // offset. For example, with 7 items, positions 5 and 6 return early.
            if (parent.getChildLayoutPosition(view) >= parent.getAdapter().getItemCount() - 2) {
                return;
            }
            super.getItemOffsets(outRect, view, parent, state);
        }
    }


    /**
     * Serves the fixed tabFragments instances, so the page count equals the list size, five after
     * initFragments.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }
    }

}
