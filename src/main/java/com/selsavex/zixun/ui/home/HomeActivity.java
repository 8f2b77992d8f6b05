/*
 * Runs the home screen: a pager of tab fragments that the user cannot swipe, tied to a TabLayout
 * whose tabs get custom icon-and-text views, plus a floating web window, a publish dialog and a
 * two-press exit. Startup fills the static key lists, reads an optional JSON extra naming a tab
 * key and link, creates the presenter, and then either reports page 0 as selected or routes to the
 * named tab; onNewIntent repeats the parse and the routing. The presenter answers through the
 * HomeContract.View methods, and bus events are dispatched in onEvent. Tab selection drives
 * per-fragment page tracking and the look of the center tab.
 */
package com.selsavex.zixun.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.HighLight;
import com.selsavex.analytics.tracking.LifecycleListener;
import com.selsavex.common.dialog.AlertDialogBuilder;
import com.selsavex.common.helper.ActivityHelper;
import com.selsavex.core.EventBus;
import com.selsavex.core.network.event.LoginRequiredEvent;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.CityManager;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.router.UrlHandler;
import com.selsavex.zixun.activity.SearchActivity;
import com.selsavex.zixun.activity.WebActivity;
import com.selsavex.zixun.common.PageCodes;
import com.selsavex.zixun.event.ChannelEvent;
import com.selsavex.zixun.event.CityChangeEvent;
import com.selsavex.zixun.event.ChannelPositionEvent;
import com.selsavex.zixun.event.GuideEvent;
import com.selsavex.zixun.event.RefreshEvent;
import com.selsavex.zixun.event.SearchEvent;
import com.selsavex.zixun.event.UnreadEvent;
import com.selsavex.zixun.event.account.LogoutEvent;
import com.selsavex.zixun.util.AppConfig;
import com.selsavex.zixun.util.CityStorage;
import com.selsavex.zixun.util.ConfirmDialog;
import com.selsavex.zixun.util.PreferenceUtils;
import com.selsavex.zixun.util.UpdateHelper;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.util.permission.PermissionHelper;
import com.selsavex.zixun.model.VersionUpEntity;
import com.selsavex.zixun.model.city.CityInfo;
import com.selsavex.zixun.model.forum.ForumPostEntity;
import com.selsavex.zixun.model.usercenter.MessageUnReadEntity;
import com.selsavex.zixun.service.KeepLiveService;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.channel.ChannelActivity;
import com.selsavex.zixun.ui.dialog.PublishForumDialog;
import com.selsavex.zixun.ui.home.adapter.HomePagerAdapter;
import com.selsavex.zixun.ui.home.presenter.HomeContract;
import com.selsavex.zixun.ui.home.presenter.HomePresenter;
import com.selsavex.zixun.ui.home.community.CommunityFragment;
import com.selsavex.zixun.ui.post.NewWritePosterActivity;
import com.selsavex.zixun.ui.post.VideoActivity;
import com.selsavex.zixun.source.topic.TopicDataSourceProvider;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.widget.ZXWebView;
import com.selsavex.zixun.widget.jia.JiaWebView;
import com.selsavex.zixun.widget.viewpager.JiaViewPager;
import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Implements the pager listener so page selection can hand tracking between fragments, and the
 * contract view so the presenter can push its results back into this screen.
 */
@NBSInstrumented
public class HomeActivity extends BaseActivity<HomePresenter> implements ViewPager.OnPageChangeListener, HomeContract.View {
    /**
     * Swiping is turned off in setupTabs, so pages change only through tab taps or setCurrentItem
     * calls made in this class.
     */
    @BindView(R.id.view_pager)
    JiaViewPager mViewPager;
    /**
     * Overlay image for the center tab at index 2. It is hidden at setup and shown while that tab
     * is selected, and tapping it asks the presenter for forum post data.
     */
    @BindView(R.id.iv_tab_center)
    ImageView mIvTabCenter;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    /**
     * Page shown in the floating window. It is paused and resumed with the activity only while
     * webShowing is true, and it is destroyed in onDestroy.
     */
    @BindView(R.id.web_view)
    JiaWebView mWebView;
    /**
     * Container of the web window. It becomes visible once the page reports a finished load and is
     * hidden again by hideWebWindow.
     */
    @BindView(R.id.frameLayout)
    FrameLayout mFloatingWindow;
    @BindView(R.id.close_icon)
    ImageView mCloseIcon;
    /**
     * Holds the latest publish dialog. A new one replaces it on each showPublishDialog call, and
     * onPost dismisses it when the user is logged in.
     */
    PublishForumDialog publishDialog;
    /**
     * Unread badge inside the last tab's custom view. setupTabs sets it and showUnreadCount uses
     * it, so the badge cannot be updated until the tabs are built.
     */
    private TextView tabPointView;
    /**
     * Routing target parsed from the intent: a key that is looked up in the three key lists, and a
     * link that is handed to the chosen page. Both become empty strings when the intent carries no
     * params, and openLink is cleared once a community or recommend route uses it.
     */
    private String openTabKey, openLink;
    /**
     * True from a showWebPage call with a non-empty url until hideWebWindow runs. While it is set,
     * back closes the window instead of counting toward exit.
     */
    private boolean webShowing;
    private HomePagerAdapter pagerAdapter;
    /**
     * Listener registered with CityManager. The listener sets this field back to null after its
     * first callback.
     */
    private CityManager.CityChangeListener cityListener;
    // 定义主的五个tab Key值
    public final static ArrayList mainTabKeys = new ArrayList(5);
    // 定义社区Tab Key值
    public final static ArrayList communityTabKeys = new ArrayList(2);
    // 定义推荐Tab Key值
    public final static ArrayList recommendTabKeys = new ArrayList(8);
    // Handling double-tap for Exit
    private int backPressCount = 1;
    /**
     * Runs the delayed reset of backPressCount.
     */
    private Handler handler = new Handler();
    /**
     * Scheduled by the first back press. If it runs before a second press, the next press shows
     * the exit prompt again instead of finishing.
     */
    private Runnable backPressResetTask = () -> {
        // backPressCount should be reset after 2 sec of inactivity
        backPressCount = 1;
    };
    /**
     * Set when the city-switch dialog first appears. After that, checkLocationPermission no longer
     * requests the permission and no further switch dialog is shown by this activity.
     */
    private boolean cityPromptShown = false;
    /**
     * Page whose fragment currently owns tracking. It starts at 0, so reporting page 0 as selected
     * at startup leaves tracking untouched.
     */
    private int currentPageIndex = 0;

    public static Intent createIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    /**
     * Records the click and asks the presenter for forum post data. The reply comes back through
     * showPublishForum, which opens the publish dialog.
     */
    @OnClick(R.id.iv_tab_center)
    public void clickTabPlug() {
        tracker.trackClick("tab_post");
        presenter.loadForumPost();
    }

    /**
     * Hides the window only. The web view keeps its page but is no longer paused or resumed with
     * the activity.
     */
    @OnClick(R.id.close_icon)
    void closeWindow() {
        hideWebWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the traced span covers the base class setup, and
        // activityCreateEndIns closes the span at the end.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // A start url stored on the app instance opens a web page on top of this screen; the home
        // screen is still created underneath it.
        if (!TextUtils.isEmpty(MyApp.getInstance().getStartUrl())) {
            startActivity(WebActivity.createIntentForUrl(this, MyApp.getInstance().getStartUrl()));
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void initViews() {
        // setupTabs builds the custom tab views that showGuide later reads at tabs 1 and 2.
        setupTabs();
        initCloseIcon();
        // The first-run guide over the tabs is asked for once, until it has been shown.
        if (!UserSession.isGuideShown()) {
            EventBus.getInstance().post(new GuideEvent());
        }
        // Waits 3 * 1000 ms, that is 3 seconds, after the views are set up before calling
        // checkLocationPermission. That method skips the request once the city prompt has been
        // shown.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLocationPermission();
                if (null != mViewPager) {
                    mViewPager.removeCallbacks(this);
                }
            }
        }, 3 * 1000);
    }

    @Override
    protected void setupStatusBar() {
        // On API 23 and above the layout is drawn under the transparent status bar, and the
        // light-status-bar flag gives dark status icons.
        ActivityHelper.setTransparentStatusBar(this, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Passing true sets the same flags as setupStatusBar. Passing false replaces the
     * light-status-bar flag with LAYOUT_STABLE, so the status icons are no longer drawn dark.
     * Below API 23 the flags are left as they are.
     */
    private void applyImmersiveMode(boolean isImmersive) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Full Screen
            final View decorView = getWindow().getDecorView();
            if (isImmersive) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * Builds a new dialog on each call. Posting needs a logged-in user; otherwise a login-required
     * event is posted and the dialog stays open. Video goes through the camera and audio
     * permission request.
     */
    private void showPublishDialog(ForumPostEntity forumPostEntity) {
        publishDialog = PublishForumDialog.newInstance();
        publishDialog.setListener(new PublishForumDialog.PublishForumListener() {
            @Override
            public void onPost() {
                if(!UserSession.isLoggedIn()) {
                    EventBus.getInstance().post(new LoginRequiredEvent());
                    return;
                }
                if(publishDialog  != null) {
                    publishDialog.dismissSafely();
                }
                // Tracking and navigation come after the login check, so a tap by a logged-out
                // user records nothing.
                tracker.trackClick("create_new_note");
                startActivity(NewWritePosterActivity.createIntent(getContext(), 1));
            }

            @Override
            public void onVideo() {
                requestCaptureMedia();
            }
        });
        publishDialog.setForumPost(forumPostEntity);
        showDialog(publishDialog);
    }

    /**
     * Links the adapter, pager and tab layout, then gives each tab an inflated icon-and-text view.
     * setupWithViewPager must run first because it creates the tabs that getTabAt reads.
     */
    private void setupTabs() {
        mViewPager.setScrollEnable(false);
        pagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 4 keeps up to four pages on each side of the current one alive instead of
        // destroying them when they go off screen.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(this);
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                View view = createTabView(pagerAdapter.getPageTitle(i), pagerAdapter.getIconRes(i));
                // The badge comes from the last tab's view, which is the one showUnreadCount
                // updates.
                if (i == pagerAdapter.getCount() - 1) {
                    tabPointView = (TextView) view.findViewById(R.id.tab_point);
                }
                tab.setCustomView(view);
                // Tab 0 gets its own click handler. Tapping it moves to page 0 if another page is
                // showing and reloads the feed when page 0 holds a HomeFragment.
                if (tab.getPosition() == 0) {
                    tab.getCustomView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (mViewPager != null && (mViewPager.getCurrentItem() != 0)) {
                                mViewPager.setCurrentItem(0, true);
                            }
                            if(pagerAdapter.getFragment(0) != null && (pagerAdapter.getFragment(0) instanceof HomeFragment)) {
                                refreshHomeFeed();
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }
        }
        // Each selection event goes first to the fragment if it is a HomeTabPage, then sets the
        // center tab's look and sends the tracking event for that position.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Fragment fragment = pagerAdapter.getFragment(tab.getPosition());
                if (fragment instanceof HomeTabPage) {
                    ((HomeTabPage) fragment).onTabSelected();
                }
                // Position 2 is the center tab. Selecting it blanks its text and icon and shows
                // the overlay image in their place.
                if (tab.getPosition() == 2) {
                    selectCenterTab(tab);
                }
                // Positions 0 to 4 each send their own event name with getTrackParams; any other
                // position sends nothing.
                switch (tab.getPosition()) {
                    case 0:
                        tracker.trackEvent("tab_index", getTrackParams(), null);
                        break;
                    case 1:
                        tracker.trackEvent("tab_zhuangxiu", getTrackParams(), null);
                        break;
                    case 2:
                        tracker.trackEvent("tab_luntan", getTrackParams(), null);
                        break;
                    case 3:
                        tracker.trackEvent("tab_jiancai", getTrackParams(), null);
                        break;
                    case 4:
                        tracker.trackEvent("tab_mine", getTrackParams(), null);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Fragment fragment = pagerAdapter.getFragment(tab.getPosition());
                if (fragment instanceof HomeTabPage) {
                    ((HomeTabPage) fragment).onTabUnselected();
                }
                // Leaving any tab puts the immersive status bar flags back.
                applyImmersiveMode(true);
                // Leaving tab 0 calls refreshHomeFeed, which reloads the feed only if the fragment
                // has already loaded.
                if (tab.getPosition() == 0) {
                    refreshHomeFeed();
                }
                // Leaving the center tab restores its title and icon and hides the overlay.
                if (tab.getPosition() == 2) {
                    resetCenterTab(tab);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Fragment fragment = pagerAdapter.getFragment(tab.getPosition());
                if (fragment instanceof HomeTabPage) {
                    ((HomeTabPage) fragment).onTabReselected();
                }
                // Reselecting the tab whose title equals the home string refreshes that page's
                // current content. The cast expects that tab's fragment to be a HomeFragment.
                if (pagerAdapter.getPageTitle(tab.getPosition()).equals(getString(R.string.home))) {
                    ((HomeFragment) pagerAdapter.getFragment(tab.getPosition())).refreshCurrentPage();
                }
            }
        });
        mIvTabCenter.setVisibility(View.GONE);
    }
    /**
     * 选中发帖按钮
     */
    private void selectCenterTab(TabLayout.Tab tab) {
        // A background resource of 0 clears the icon, so only the overlay image shows at this tab.
        mIvTabCenter.setVisibility(View.VISIBLE);
        View view = tab.getCustomView();
        TextView tvText = (TextView) view.findViewById(R.id.tab_text);
        tvText.setText("");
        ImageView ivIcon = (ImageView) view.findViewById(R.id.tab_icon);
        ivIcon.setBackgroundResource(0);
    }

    /**
     * 重置中间按钮
     */
    private void resetCenterTab(TabLayout.Tab tab) {
        mIvTabCenter.setVisibility(View.GONE);
        View view = tab.getCustomView();
        TextView tvText = (TextView) view.findViewById(R.id.tab_text);
        // The title and icon are read again from adapter position 2, the same values createTabView
        // used.
        tvText.setText(pagerAdapter.getPageTitle(2));
        ImageView ivIcon = (ImageView) view.findViewById(R.id.tab_icon);
        ivIcon.setBackgroundResource(pagerAdapter.getIconRes(2));
    }

    private View createTabView(CharSequence title, int icon) {
        // The view is inflated without a parent, so the root layout params in the XML are not
        // applied until TabLayout attaches it.
        View tab = LayoutInflater.from(this).inflate(R.layout.home_tab_layout, null);
        TextView tvText = (TextView) tab.findViewById(R.id.tab_text);
        tvText.setText(title);
        ImageView ivIcon = (ImageView) tab.findViewById(R.id.tab_icon);
        ivIcon.setBackgroundResource(icon);
        return tab;
    }

    /**
     * Reloads page 0 of the home fragment with openLink, but only after the fragment reports
     * isLoaded. The link is passed as it stands, so it is empty after a recommend or community
     * route has used it.
     */
    private void refreshHomeFeed() {
        if(pagerAdapter.getFragment(0) != null && (pagerAdapter.getFragment(0) instanceof HomeFragment)) {
            HomeFragment fragment = ((HomeFragment) pagerAdapter.getFragment(0));
            if(fragment.isLoaded()) {
                fragment.loadPageWithUrl(0, openLink);
            }
        }
    }

    private void initCloseIcon() {
        mCloseIcon.setImageResource(R.drawable.ic_baocuo);
    }

    @Override
    protected void initData() {
        // The lists are static and shared across instances, so they are cleared first. Without
        // this, a second HomeActivity would hold ten main keys instead of five.
        mainTabKeys.clear();
        communityTabKeys.clear();
        recommendTabKeys.clear();
        // A key's index in its list is the page or sub-page it opens. For example, "tab_xjc" is
        // index 3, so handleOpenTab selects pager page 3, and "tab_local" is index 1 of the
        // recommend list.
        String[] mainTabKey = {"index", "tab_zzx", "ask_home", "tab_xjc", "tab_mine"};
        String[] communityKey = {"tab_luntan"};
        String[] recommendTabKey = {"tab_recmd", "tab_local", "tab_brand", "tab_qijiahao", "tab_video", "tab_zhuanti"};
        Collections.addAll(mainTabKeys, mainTabKey);
        Collections.addAll(communityTabKeys, communityKey);
        Collections.addAll(recommendTabKeys, recommendTabKey);
        // Parsing comes after the lists are filled and before routing, because handleOpenTab looks
        // the key up in those lists.
        parseOpenParams(getIntent());
        MyApp.getInstance().setInitialized(true);
        // Creates the presenter with the topic data source and this view, then asks it to load
        // startup data.
        presenter = new HomePresenter(TopicDataSourceProvider.getInstance(), this);
        presenter.loadStartupData();
        // With no tab key, page 0 is reported as selected; currentPageIndex is still 0, so no
        // tracking changes.
        if (TextUtils.isEmpty(openTabKey)) {
            onPageSelected(0);
        } else {
            handleOpenTab();
        }
        // The same init-then-refresh pair runs again when a RefreshEvent arrives.
        AppConfig.init();
        AppConfig.refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The web view follows the activity's pause and resume only while the floating window is
        // marked as showing.
        if (webShowing && mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // The unread count is requested again on every resume, so the badge is updated each time
        // the screen comes back.
        presenter.loadUnreadCount();
        if (webShowing && mWebView != null) {
            mWebView.onResume();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for a running instance is parsed and routed again. With no params both
        // targets become empty, handleOpenTab returns at once, and the current tab stays.
        parseOpenParams(intent);
        handleOpenTab();
    }

    /**
     * Main keys are checked first, then community keys, then recommend keys. A key found in none
     * of the lists changes nothing.
     */
    private void handleOpenTab() {
        if (TextUtils.isEmpty(openTabKey)) {
            return;
        }
        if (mainTabKeys.indexOf(openTabKey) != -1) {
            // The index is the pager position itself. For example, "tab_mine" is index 4 and
            // selects page 4.
            mViewPager.setCurrentItem(mainTabKeys.indexOf(openTabKey));
        } else if (communityTabKeys.indexOf(openTabKey) != -1) {
            openCommunityTab(communityTabKeys.indexOf(openTabKey));
        } else if (recommendTabKeys.indexOf(openTabKey) != -1) {
            openRecommendTab(recommendTabKeys.indexOf(openTabKey));
        }
    }

    /**
     * The position picks a sub-page inside the home fragment at page 0. The link is handed over
     * once, then cleared so that later refreshHomeFeed calls pass an empty link.
     */
    private void openRecommendTab(int position) {
        ((HomeFragment) pagerAdapter.getFragment(0)).loadPageWithUrl(position, openLink);
        openLink = "";
        mViewPager.setCurrentItem(0);
    }

    /**
     * Moves to page 2 if it is not already showing, loads the community sub-page with the link,
     * and then clears the link the same way.
     */
    private void openCommunityTab(int position) {
        if (mViewPager != null) {
            if (mViewPager.getCurrentItem() != 2) {
                mViewPager.setCurrentItem(2);
            }
            ((CommunityFragment) pagerAdapter.getFragment(2)).loadPageWithUrl(position, openLink);
            openLink = "";
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open web window; only when no window is showing does it count
        // toward exit.
        if (webShowing && mWebView != null) {
            hideWebWindow();
        } else {
            // Example: a press at 0 ms shows the prompt and sets the count to 2, and a second
            // press at 1500 ms cancels the reset and finishes. If there is no second press, the
            // reset at 2000 ms sets the count back to 1.
            if (backPressCount == 1) {
                ToastUtils.show(getString(R.string.exist_app_or_not));
                handler.postDelayed(backPressResetTask, 2000);
                backPressCount++;
            } else if (backPressCount == 2) {
                handler.removeCallbacks(backPressResetTask);
                finish();
            }
        }
    }

    private void parseOpenParams(Intent intent) {
        // The raw string is kept in openParams. It is JSON with open_tab_key and link, and
        // fastjson's getString gives null for a field that is missing.
        openParams = intent.getStringExtra("open_params_key");
        if (!TextUtils.isEmpty(openParams)) {
            final JSONObject json = JSON.parseObject(openParams);
            openTabKey = json.getString("open_tab_key");
            openLink = json.getString("link");
        } else {
            openTabKey = "";
            openLink = "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On API 21 and above the keep-alive service is stopped when an instance exists. The app
        // instance is released afterwards, and the web view loses its child views before it is
        // destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && KeepLiveService.getInstance() != null) {
            KeepLiveService.getInstance().stop();
        }
        MyApp.getInstance().release();
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    @Override
    protected void onEvent(Object event) {
        // Dispatches bus events by type; any other type is ignored. Channel-position events expect
        // page 0's fragment to be a HomeFragment.
        if (event instanceof SearchEvent) {
            openSearch(((SearchEvent) event).getKeyword());
        } else if (event instanceof ChannelEvent) {
            startActivity(ChannelActivity.createIntent(this, ((ChannelEvent) event).getChannelId()));
            overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.slide_left_out);
        } else if (event instanceof ChannelPositionEvent) {
            ChannelPositionEvent channelPositionEvent = (ChannelPositionEvent) event;
            if (pagerAdapter != null) {
                ((HomeFragment) pagerAdapter.getFragment(0)).resetChannels(channelPositionEvent.getPosition());
            }
        } else if (event instanceof GuideEvent) {
            showGuide();
        } else if (event instanceof LogoutEvent) {
            if (mViewPager != null) {
                // Logout moves the pager to page 4, the page whose tracking event is tab_mine.
                mViewPager.setCurrentItem(4);
            }
        } else if (event instanceof RefreshEvent) {
            AppConfig.init();
            AppConfig.refresh();
        }
    }

    /**
     * 高亮显示
     */
    private void showGuide() {
        // The guide is marked as shown before it is displayed, so initViews does not post it
        // again. Two guide pages highlight the tab 1 and tab 2 containers with circles, under the
        // label "guide" with a show count of 1.
        UserSession.setGuideShown(true);
        View tab2 = mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tab_container);
        View tab3 = mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.tab_container);
        NewbieGuide.with(this).setLabel("guide")
                .setShowCounts(1)
                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance()
                        .addHighLight(tab2, HighLight.Shape.CIRCLE)
                        .setLayoutRes(R.layout.layout_guide_page_1)
                )
                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance()
                        .addHighLight(tab3, HighLight.Shape.CIRCLE)
                        .setLayoutRes(R.layout.layout_guide_page_2)
                )
                .setOnGuideChangedListener(new com.app.hubert.guide.listener.OnGuideChangedListener() {
                    @Override
                    public void onRemoved(com.app.hubert.guide.core.Controller controller) {
                        // When the guide is removed, layout is requested again. The bonus screen
                        // then opens only if no bonus was taken and is_first_show is still true,
                        // and that flag is committed as false first, so this path opens the screen
                        // at most once.
                        getWindow().getDecorView().requestLayout();
                        SharedPreferences shared = getSharedPreferences("com_selsavex_zixun", Context.MODE_PRIVATE);
                        boolean hasBonus = shared.getBoolean("has_get_bonus", false);
                        boolean conditionCheck = shared.getBoolean("is_first_show", true);
                        if (!hasBonus && conditionCheck) {
                            SharedPreferences.Editor edit = shared.edit();
                            edit.putBoolean("is_first_show", false);
                            edit.commit();
                            Intent intent = new Intent(HomeActivity.this, BonusActivity.class);
                            startActivity(intent);
                            HomeActivity.this.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                        }
                    }

                    @Override
                    public void onShowed(com.app.hubert.guide.core.Controller controller) {

                    }
                }).show();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Hands tracking from the old page's fragment to the new one: the old one ends tracking
        // and suppresses resume tracking, the new one starts and allows it, and then the index is
        // recorded. If any step throws, for example a failed cast, the trace is printed and
        // currentPageIndex stays unchanged.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        try {
            if (currentPageIndex != position) {
                ((LifecycleListener) pagerAdapter.getFragment(currentPageIndex)).endPageTracking();
                ((LifecycleListener) pagerAdapter.getFragment(currentPageIndex)).suppressResumeTracking();
                ((LifecycleListener) pagerAdapter.getFragment(position)).startPageTracking();
                ((LifecycleListener) pagerAdapter.getFragment(position)).allowResumeTracking();
                currentPageIndex = position;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Maps the tab name to a search page index passed as a string extra: Home and Tuku give "1",
     * Question gives "2" and Subscription gives "3". Forum sets a flag instead, and an empty or
     * unknown name adds no extra.
     */
    private void openSearch(String tab) {
        final Intent intent = new Intent(this, SearchActivity.class);
        if (!TextUtils.isEmpty(tab)) {
            if (tab.equals("Home") || tab.equals("Tuku")) {
                intent.putExtra("extra_index", "1");
            } else if (tab.equals("Question")) {
                intent.putExtra("extra_index", "2");
            } else if (tab.equals("Subscription")) {
                intent.putExtra("extra_index", "3");
            } else if (tab.equals("Forum")) {
                intent.putExtra("extra_is_from_forum", true);
            }
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public HashMap<String, Object> getCommonParams() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("package_name", "com.example.o2o");
        param.put("channel_code", UserSession.getChannelCode(true));
        param.put("version_code", "3.1.10");
        param.put("platform", "Android");
        return param;
    }

    @Override
    public String getPageCode() {
        return PageCodes.HOME;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public Context getContext() {
        // Returns the application context, not this activity; the dialogs in this class are built
        // with HomeActivity.this instead.
        return MyApp.getAppContext();
    }

    @Override
    public void showVersionUpdate(final VersionUpEntity versionUpdateEntity) {
        // Only status "100" shows the confirm dialog, and its button starts the update through
        // UpdateHelper. Any other status shows nothing.
        if ("100".equals(versionUpdateEntity.status)) {
            ConfirmDialog.show(this, versionUpdateEntity, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    UpdateHelper.startUpdate(HomeActivity.this, versionUpdateEntity);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public void showUnreadCount(MessageUnReadEntity messageUnReadEntity) {
        // A count above 99 shows "99+" in a 10 by 6 dp rounded badge, a count of 1 to 99 shows the
        // number in a 9 by 9 dp dot, and zero or less hides the badge while keeping its space. The
        // badge text is then posted on the bus: 150 posts "99+" and 7 posts "7".
        if (messageUnReadEntity.getUnreadCount() > 0) {
            tabPointView.setVisibility(View.VISIBLE);
            if (messageUnReadEntity.getUnreadCount() > 99) {
                tabPointView.setText("99+");
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabPointView.getLayoutParams();
                layoutParams.width = ScreenUtils.dp(10.0F);
                layoutParams.height = ScreenUtils.dp(6.0F);
                tabPointView.setLayoutParams(layoutParams);
                tabPointView.setBackgroundResource(R.drawable.bg_red_corner);
            } else {
                tabPointView.setText(String.valueOf(messageUnReadEntity.getUnreadCount()));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabPointView.getLayoutParams();
                layoutParams.width = ScreenUtils.dp(9.0F);
                layoutParams.height = ScreenUtils.dp(9.0F);
                tabPointView.setLayoutParams(layoutParams);
                tabPointView.setBackgroundResource(R.drawable.bg_little_red_point);
            }
            EventBus.getInstance().post(new UnreadEvent(tabPointView.getText().toString()));
        } else {
            tabPointView.setVisibility(View.INVISIBLE);
            // When there are no unread messages, the event is built from the integer 3 rather than
            // from the badge text.
            EventBus.getInstance().post(new UnreadEvent(3));
        }
    }

    @Override
    public void showWebPage(String url) {
        // An empty url is ignored. Otherwise the page loads, and the floating window becomes
        // visible only when a load reports finished and not started.
        if (!TextUtils.isEmpty(url)) {
            webShowing = true;
            mWebView.loadUrl(url);
            mWebView.setBackgroundColor(Color.TRANSPARENT);
            // An alpha of 2 out of 255 leaves the background almost fully transparent.
            mWebView.getBackground().setAlpha(2);
            mWebView.setOnWebViewLodingListener(new ZXWebView.OnWebViewLodingListener() {
                @Override
                public void onLodingState(ZXWebView view, int newProgress, boolean isStart, boolean isFinish) {
                    if (!isStart && isFinish) {
                        if (mFloatingWindow != null) {
                            mFloatingWindow.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            mWebView.setWebViewClient(new NBSWebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    if (!UrlHandler.handle(HomeActivity.this, url)) {
                        WebNavigator.open(HomeActivity.this, url);
                        hideWebWindow();
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public boolean shouldShowPromotion(final String endTime) {
        // The date key is the first 10 characters of endTime, so endTime needs at least 10
        // characters. The first call, or any call whose key differs from the stored one, stores
        // the key and returns true; a repeated key returns false.
        String date = endTime.substring(0, 10);
        if (TextUtils.isEmpty(PreferenceUtils.get("check_promotion_date"))) {
            PreferenceUtils.put("check_promotion_date", date);
            return true;
        }
        if (date.equals(PreferenceUtils.get("check_promotion_date"))) {
            return false;
        }
        PreferenceUtils.put("check_promotion_date", date);
        return true;
    }

    @Override
    public void showPublishForum(ForumPostEntity forumPost) {
        showPublishDialog(forumPost);
    }

    private void hideWebWindow() {
        // Hides the container only. The web view keeps its page and gets no further pause or
        // resume calls.
        if (webShowing && mWebView != null) {
            webShowing = false;
            mFloatingWindow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10001 with an OK result opens a member information page through
        // WebNavigator.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            WebNavigator.open(this, "http://m.news.example/news/member/information");
        }
    }

    public void requestLocationPermission() {
        // Granted, denied and cancelled all lead to the city picker. Never-ask-again shows a
        // dialog instead, and its confirm button starts the settings intent supplied by the
        // helper.
        PermissionHelper.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, 1, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                showCityPicker();
            }

            @Override
            public void onDenied() {
                showCityPicker();
            }

            @Override
            public void onCancelled() {
                showCityPicker();
            }

            @Override
            public void onNeverAskAgain(final Intent intent) {
                new AlertDialogBuilder(HomeActivity.this)
                        .builder()
                        .setMessage("您好，我们需要使用您的位置权限\n点击前往设置页面开启")
                        .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(intent);
                            }
                        }).setNegativeButton(R.string.cancel, null)
                        .setCancelable(false)
                        .show();
            }
        });
    }

    public void checkLocationPermission() {
        if (!cityPromptShown) {
            requestLocationPermission();
        }
    }

    private void requestCaptureMedia() {
        // Requests camera with code 5 and audio with code 7. A camera grant only records a click,
        // while an audio grant opens the video screen. requestPage builds a settings dialog whose
        // message is chosen by request code.
        Permissions4M.get(this)
                .requestForce(true)
                .requestPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .requestCodes(5, 7)
                .requestListener(new ListenerWrapper.PermissionRequestListener() {
                    @Override
                    public void permissionGranted(int requestCode) {
                        switch (requestCode) {
                            case 5:
                                tracker.trackClick("create_new_video");
                                break;
                            case 7:
                                startActivity(VideoActivity.createIntent(getContext(), "", "", 1));
                                break;
                            default:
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
                    String message = "";
                    switch (requestCode) {
                        case 5:
                            message = "您好，我们需要使用相机权限\n点击前往设置页面开启";
                            break;
                        case 7:
                            message = "您好，我们需要使用录音权限\n点击前往设置页面开启";
                            break;
                        default:
                    }
                    new AlertDialogBuilder(HomeActivity.this)
                            .builder()
                            .setMessage(message)
                            .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The settings intent is started only if some activity can
                                    // resolve it.
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        startActivity(intent);
                                    }
                                }
                            }).setNegativeButton(R.string.cancel, null)
                            .setCancelable(false)
                            .show();
                })
                .request();
    }

    private void showCityPicker() {
        // One-shot listener. When the reported city's pinyin differs from the session city code
        // and no city pinyin is saved yet, the city is saved and broadcast at once; otherwise the
        // user is asked whether to switch, at most once per activity. A null report or the same
        // city changes nothing, and the field is cleared after any callback.
        cityListener = new CityManager.CityChangeListener() {
            @Override
            public void onCityChanged(final CityInfo cityInfo) {
                if (cityInfo != null && !cityInfo.getPinyin().equalsIgnoreCase(UserSession.getCityCode())) {
                    if (TextUtils.isEmpty(UserSession.getCityPreference("CITY_PINYIN"))) {
                        CityStorage.save(cityInfo);
                        EventBus.getInstance().post(new CityChangeEvent(cityInfo));
                    } else {
                        if (!cityPromptShown) {
                            cityPromptShown = true;
                            new AlertDialogBuilder(HomeActivity.this)
                                    .builder()
                                    .setMessage("您当前选择的城市为" + UserSession.getCityName() + "\n是否切换至" + cityInfo.getCityName() + "?")
                                    .setNegativeButton(R.string.cancel, null)
                                    .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NBSActionInstrumentation.onClickEventEnter(v, this);
                                            CityStorage.save(cityInfo);
                                            EventBus.getInstance().post(new CityChangeEvent(cityInfo));
                                            NBSActionInstrumentation.onClickEventExit();
                                        }
                                    }).setCancelable(false)
                                    .show();
                        }
                    }
                }
                cityListener = null;
            }
        };
        CityManager.getInstance().register(cityListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported to the monitoring agent, then handled normally by the base
        // class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // Start and stop are reported to the app state monitor before the base class handles them.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
