/*
 * Builds the home tab: a collapsing header with a location label, banner carousel, icon and
 * service grids and a brand image, above a tabbed pager of channel pages. initViews wires the
 * pager, tabs, pull-to-refresh and header, and initData then creates the presenter and calls
 * loadHomeData, whose banner-ad result fills the header sections. Pull-to-refresh is gated by the
 * app-bar offset that the offset listener records, and it is handed to the current page through
 * PullRefreshChild and RefreshCallback. Lifecycle calls and page changes go to the pages held in
 * ChannelPagerAdapter's weak cache, while bus events handle city changes, refresh requests and the
 * sliding bonus icon.
 */
package com.selsavex.zixun.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.selsavex.common.fresco.callback.BitmapCallback;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.common.fresco.loader.ImageLoader;
import com.selsavex.common.pullrefresh.PullToRefreshLayoutCommon;
import com.selsavex.core.EventBus;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.common.pullrefresh.PtrHandler;
import com.selsavex.common.pullrefresh.PullRefreshFrame;
import com.selsavex.page.lifecycle.LifecycleListener;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.event.BonusStateEvent;
import com.selsavex.zixun.event.ChannelEvent;
import com.selsavex.zixun.event.CityChangeEvent;
import com.selsavex.zixun.event.ListScrollEvent;
import com.selsavex.zixun.event.ScrollToTopEvent;
import com.selsavex.zixun.event.SearchEvent;
import com.selsavex.zixun.event.UserStateEvent;
import com.selsavex.zixun.event.refresh.RefreshEvent;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.fragment.HomeWebFragment;
import com.selsavex.zixun.model.ChannelEntity;
import com.selsavex.zixun.model.ImageEntity;
import com.selsavex.zixun.model.city.CityInfo;
import com.selsavex.zixun.model.home.BannerAdEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.ShowLargeImageActivity;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.ui.base.BaseHomeMsgFragment;
import com.selsavex.zixun.ui.base.BaseWebFragment;
import com.selsavex.zixun.ui.city.CityListActivity;
import com.selsavex.zixun.ui.home.homepage.fragment.RecommendFragment;
import com.selsavex.zixun.ui.home.homepage.presenter.HomeContract;
import com.selsavex.zixun.ui.home.homepage.presenter.HomePresenter;
import com.selsavex.zixun.ui.home.parent.PullRefreshRecyclerViewFragment;
import com.selsavex.zixun.ui.home.qijiahao.QiJiaHaoFragment;
import com.selsavex.zixun.ui.home.topic.home.HomeTopicFragment;
import com.selsavex.zixun.ui.login.quick.QuickLoginDialog;
import com.selsavex.zixun.ui.userpreference.ImproveHouseInfoActivity;
import com.selsavex.zixun.ui.video.VideoListFragment;
import com.qijia.o2o.common.util.DensityUtil;
import com.qjzx.o2o.R;
import com.segment.analytics.ObjectInfo;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends BaseHomeMsgFragment<HomePresenter> implements OnTabSelectListener, HomeContract.View, BusSubscriber {

    /**
     * initViews sizes this view to the title bar plus the status bar, and it shows either white or
     * the top slice of the brand image.
     */
    @BindView(R.id.background_view)
    View backgroundView;
    /**
     * Shows the lower part of the brand image; refreshStatusBar picks the status bar style from
     * whether this view is visible.
     */
    @BindView(R.id.top_image)
    ImageView topAdIv;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.refresh_text)
    TextView mRefreshTv;

    /**
     * Last vertical offset reported by the app bar: 0 when fully expanded and negative as it
     * collapses. Pull-to-refresh is allowed only at 0.
     */
    private int scrollOffset;

    private ChannelPagerAdapter pagerAdapter;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    /**
     * Sent with the SearchEvent in doSearch; onTabSelect switches it between "Home" and "Question"
     * from the selected tab's title.
     */
    private String pageName = "Home";
    @BindView(R.id.pull_to_refresh_view)
    PullToRefreshLayoutCommon mRefreshLayout;
    @BindView(R.id.fragment_root)
    CoordinatorLayout root;
    @BindView(R.id.title_bar)
    View titleBar;
    @BindView(R.id.appbarLayout)
    AppBarLayout appbarLayout;
    @BindView(R.id.smallIcons)
    RecyclerView smallIcons;
    @BindView(R.id.shadow_view)
    View shadowView;
    @BindView(R.id.smallIconsArea)
    View smallIconsArea;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.bonus_icon)
    ImageView bonusIcon;
    @BindView(R.id.top_container)
    View topContainer;
    /**
     * Pager position whose page last got resume and show calls; the refresh handler and the
     * lifecycle forwards read it.
     */
    private int currentPage = 0;
    /**
     * Set from a RefreshEvent and consumed by the next successful home load, which plays the
     * refresh hint once and clears the flag.
     */
    private boolean needRefresh;

    /**
     * Stays null until loaded data holds a brand with a non-empty link; a later empty link keeps
     * the previous value.
     */
    private String brandLink;
    /**
     * Put in place of the placeholder in icon addresses; it holds the session city code after
     * initData and the getPinyin value after a city change.
     */
    private String cityName;

    private ConvenientBanner banner;
    private RecyclerView iconRecycler;
    private RecyclerView serviceRecycler;

    /**
     * Bound to the looper of the thread that creates the fragment; it runs the delayed bonus
     * measurement and the bonus checks.
     */
    Handler handler = new Handler();
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    /**
     * Distance in pixels the bonus icon slides. It is measured together with bonusStartX and
     * bonusEndX 500 ms after initViews, so until then all three are 0 and both bonus animators are
     * null.
     */
    private int bonusTravel;
    int bonusStartX;
    int bonusEndX;
    /**
     * Top slice of the brand image. The app-bar listener puts it back after it has shown white,
     * and resetTopStyle clears it so that white stays.
     */
    private Drawable backgroundDrawable;
    /**
     * Time of the latest list-scroll event. It is static, so every HomeFragment instance shares
     * it; the delayed checks compare against it so the hide runs only once scrolling stops.
     */
    private static long lastBonusTime;


    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }


    @OnClick({R.id.brand_ad_show})
    void openBrandLink() {
        if (!TextUtils.isEmpty(brandLink)) {
            if (mTracker != null) {
                mTracker.trackEvent("index_brand_click", brandLink, null);
            }
            WebNavigator.open(getContext(), brandLink);
        }
    }

    @OnClick({R.id.go_top})
    void go2Top() {
        EventBus.getInstance().post(new ScrollToTopEvent());

        appbarLayout.setExpanded(true, true);
    }


    @OnClick(R.id.channel_icon)
    void openChannels() {
        EventBus.getInstance().post(new ChannelEvent(pagerAdapter.channels.get(mViewPager.getCurrentItem()).getId()));
    }

    @OnClick(R.id.tv_location)
    void switchCity() {
        mTracker.trackClick("index_city_select");
        startActivity(CityListActivity.createIntent(getContext()));
    }


    @OnClick({R.id.bonus_icon})
    protected void getBonus() {
        if (mTracker != null)
            mTracker.trackEvent("index_4999", getPageName(), null);
        WebNavigator.open(getContext(), "http://m.decor.example/page/zxyhq.html");
    }

    @OnClick({R.id.improve_house_info})
    void improveHouseInfo() {
        if (UserSession.isLoggedIn()) {
            startActivity(ImproveHouseInfoActivity.createIntent(getContext()));
        } else {
            QuickLoginDialog.newInstance().show(getChildFragmentManager(), "quick_login");
        }
    }

    @OnClick({R.id.authority})
    void showAptitudeImage() {
        ImageEntity image = new ImageEntity();
        image.setUrl("http://tgi12.decor.example/123/662/23662485.jpg");
        startActivity(ShowLargeImageActivity.createIntent(getContext(), image, false));
    }

    @Override
    protected void doSearch() {
        mTracker.trackClick("index_search");
        EventBus.getInstance().post(new SearchEvent(pageName));
    }


    @Override
    protected void initViews() {
        super.initViews();

        // Header height is the 44 dp title bar plus, from KitKat on, the status bar height. For
        // example, at density 3 with a 72 px status bar, 132 + 72 = 204 px, which becomes
        // backgroundView's height.
        int topHeight = ScreenUtils.dp(44);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarView.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            params.height = ScreenUtils.getStatusBarHeight(getActivity());
            topHeight += params.height;
            statusBarView.setLayoutParams(params);
        }
        ConstraintLayout.LayoutParams backgroundViewLayoutParams = (ConstraintLayout.LayoutParams) backgroundView.getLayoutParams();
        backgroundViewLayoutParams.height = topHeight;
        backgroundView.setLayoutParams(backgroundViewLayoutParams);


        tvLocation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_arrow_down_black, 0);


        //setup view pager and tab layout
        mViewPager.setOffscreenPageLimit(3);
        // The adapter keeps the list it is given, so later edits to pagerAdapter.channels change
        // tab titles and page data.
        pagerAdapter = new ChannelPagerAdapter(getContext(), getChildFragmentManager(), buildChannels());
        mViewPager.setAdapter(pagerAdapter);
        // Keeps currentPage in step with the pager and moves the lifecycle calls from the old page
        // to the new one.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                try {
                    // The bonus icon follows the page: it is shown on the first page and hidden on
                    // every other one.
                    if (bonusIcon != null)
                        bonusIcon.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

                    // Pause and hide go to the old page before resume and show go to the new one.
                    // getCachedFragment can return null, or a fragment that is not a
                    // LifecycleListener; such pages get no lifecycle calls.
                    if (currentPage != position) {
                        // Both pages are looked up before currentPage changes, because the old
                        // page is found by the old value.
                        Fragment oldPage = pagerAdapter.getCachedFragment(currentPage);
                        Fragment newPage = pagerAdapter.getCachedFragment(position);
                        currentPage = position;
                        if (oldPage instanceof LifecycleListener) {
                            ((LifecycleListener) oldPage).onPagePause();
                            ((LifecycleListener) oldPage).onPageHide();
                        }
                        if (newPage instanceof LifecycleListener) {
                            ((LifecycleListener) newPage).onPageResume();
                            ((LifecycleListener) newPage).onPageShow();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mTabLayout.setOnTabSelectListener(this);
        mTabLayout.setViewPager(mViewPager);

        // Marks tab 0 as selected in the tab layout at start, which matches the pager's initial
        // item.
        mTabLayout.onPageSelected(0);

        mRefreshLayout.disableWhenHorizontalMove(true);
        mRefreshLayout.setResistance(2.5f);
        mRefreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PullRefreshFrame frame, View content, View header) {
                // A pull starts only when the app bar is fully expanded and the current page is a
                // PullRefreshChild that allows it. A page of any other type never starts a pull.
                if (scrollOffset != 0) {
                    return false;
                } else {
                    Fragment currentFragment = pagerAdapter.getCachedFragment(currentPage);
                    if (currentFragment instanceof PullRefreshChild) {
                        return ((PullRefreshChild) currentFragment).canRefresh();
                    }
                    return false;
                }

            }

            @Override
            public void onRefreshBegin(PullRefreshFrame frame) {
                // A PullRefreshChild receives a RefreshCallback and ends the spinner itself
                // through finishRefresh; any other page ends it at once. In both cases the header
                // data is reloaded.
                Fragment currentFragment = pagerAdapter.getCachedFragment(currentPage);
                if (currentFragment instanceof PullRefreshChild) {
                    ((PullRefreshChild) currentFragment).setRefreshCallback(new RefreshCallback(mRefreshLayout));
                } else {
                    mRefreshLayout.refreshComplete();
                }

                loadHomeData();
            }
        });

        // initSections adds the app-bar listener that updates scrollOffset, and the refresh
        // handler above reads that value.
        initSections();

        // A true "has_get_bonus" flag hides the bonus icon; each BonusStateEvent runs the same
        // check again.
        SharedPreferences preferences = getActivity().getSharedPreferences("com_selsavex_zixun", Context.MODE_PRIVATE);
        if (preferences.getBoolean("has_get_bonus", false)) {
            bonusIcon.setVisibility(View.GONE);
        } else {
            bonusIcon.setVisibility(View.VISIBLE);

        }

        // Measuring waits for layout, because getX and getWidth give 0 before it. The early return
        // covers a fragment that is no longer attached.
        handler.postDelayed(() -> {
            if (getContext() == null)
                return;
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            bonusStartX = (int) bonusIcon.getX();
            // Slides the icon until its centre sits on the right screen edge. With a 1080 px
            // screen, start X 900 and width 120, travel = 1080 - 900 - 60 = 120 and end X = 1020.
            bonusTravel = screenWidth - bonusStartX - bonusIcon.getWidth() / 2;
            bonusEndX = bonusStartX + bonusTravel;

            // Both animators use bonusTravel, so they can only be built after it is measured.
            buildShowAnimator();
            buildHideAnimator();
        }, 500);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backgroundDrawable != null) {
            backgroundDrawable = null;
        }
    }

    @Override
    public void refreshStatusBar() {
        // Dark status-bar icons are used unless the brand image is showing in topAdIv; in that
        // case the icons stay light over the image.
        setStatusBarDark(topAdIv == null || topAdIv.getVisibility() != View.VISIBLE);
    }

    private void setStatusBarDark(boolean isDark) {
        // 只有在 6.0 及以上才支持状态栏字体黑色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getActivity().getWindow().getDecorView();
            // isDark adds LIGHT_STATUS_BAR, which draws dark icons, and false leaves it out so the
            // icons are light. LAYOUT_FULLSCREEN is set in both cases, so content keeps drawing
            // under the status bar.
            if (isDark) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * Splits one brand bitmap in two: the top slice becomes backgroundView's background behind the
     * title bar, and the rest fills topAdIv at full screen width. The location label, arrow and
     * message icon then turn white, and the status bar gets light icons. Nothing changes if the
     * fragment is not visible when the bitmap arrives, or if loading fails.
     */
    private void loadBackgroundImage(String url) {

        ImageLoader.loadBitmap(url, new BitmapCallback() {

            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                float imageAspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();

                if (isVisible()) {
                    int bitmapWidth = bitmap.getWidth();
                    // Example: a 540 x 600 bitmap on a 1080 px screen scales to 1200 px tall. With
                    // backgroundView measured at 200 px, scaleFactor = 200 / 1200 and newHeight =
                    // 100 bitmap rows.
                    int backgroundHeight = (int) (ScreenUtils.getScreenWidth() / imageAspectRatio);

                    float scaleFactor = (float) backgroundView.getMeasuredHeight() / backgroundHeight;
                    int newHeight = (int) (bitmap.getHeight() * scaleFactor);
                    // Stored so that the app-bar listener can restore it after switching
                    // backgroundView to white.
                    backgroundDrawable = new BitmapDrawable(getResources(), Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, newHeight));
                    backgroundView.setBackground(backgroundDrawable);

                    // Continuing the example, the remaining 500 rows go to topAdIv, whose height
                    // is 1080 * 500 / 540 = 1000 px, so the bitmap keeps its aspect ratio.
                    int bgHeight = bitmap.getHeight() - newHeight;
                    if (topAdIv != null) {
                        setStatusBarDark(false);
                        topAdIv.setVisibility(View.VISIBLE);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topAdIv.getLayoutParams();
                        layoutParams.width = ScreenUtils.getScreenWidth();
                        layoutParams.height = (int) ((float) ScreenUtils.getScreenWidth() * bgHeight / bitmapWidth);
                        topAdIv.setLayoutParams(layoutParams);
                        topAdIv.setBackground(new BitmapDrawable(getResources(), Bitmap.createBitmap(bitmap, 0, newHeight, bitmapWidth, bgHeight)));
                    }
                    if (tvLocation != null) {
                        tvLocation.setTextColor(Color.WHITE);
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_arrow_down_white, 0);
                    }



                    if (mMsgIcon != null)
                        mMsgIcon.setBackgroundResource(R.drawable.icon_me_message_while);

                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

            }

        });
    }

    private void buildShowAnimator() {
        // Over 500 ms it slides the bonus icon right by bonusTravel and shrinks it to 70%; the
        // hide animator below plays this in reverse.
        ObjectAnimator translation = ObjectAnimator.ofFloat(bonusIcon, "translationX", 0, bonusTravel);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(bonusIcon, "scaleX", 1.f, .7f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(bonusIcon, "scaleY", 1.f, .7f);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(bonusIcon, "rotation", 0.f, -0f);

        showAnimator = new AnimatorSet();
        showAnimator.playTogether(translation, scaleX, scaleY, rotate);
        showAnimator.setDuration(500);

    }

    private void buildHideAnimator() {
        ObjectAnimator translation = ObjectAnimator.ofFloat(bonusIcon, "translationX", bonusTravel, 0);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(bonusIcon, "scaleX", .7f, 1.f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(bonusIcon, "scaleY", .7f, 1.f);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(bonusIcon, "rotation", -0f, 0.f);

        hideAnimator = new AnimatorSet();
        hideAnimator.playTogether(translation, scaleX, scaleY, rotate);
        hideAnimator.setDuration(500);

    }


    @Override
    public void onPageResume() {
        super.onPageResume();
        try {
            ((LifecycleListener) pagerAdapter.getCachedFragment(currentPage)).onPageResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPagePause() {
        super.onPagePause();
        try {
            ((LifecycleListener) pagerAdapter.getCachedFragment(currentPage)).onPagePause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
        try {
            ((LifecycleListener) pagerAdapter.getCachedFragment(currentPage)).onPageHide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        try {
            ((LifecycleListener) pagerAdapter.getCachedFragment(currentPage)).onPageShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pops the refresh text in over one second, scaling it from 40% to full size and fading it
     * from half to full opacity, and shows it from the start. 1.5 s after the end, the text is put
     * back to those start values and hidden, ready for the next run. Nothing plays if the view is
     * not bound.
     */
    private void playRefreshHint(int topPadding) {
        if (mRefreshTv != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mRefreshTv, "scaleX", 0.4f, 1f);
            scaleXAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    scaleXAnimator.setStartDelay(1000);
                }
            });

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mRefreshTv, "scaleY", 0.4f, 1f);
            scaleYAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    scaleYAnimator.setStartDelay(1000);
                }
            });

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mRefreshTv, "alpha", 0.5f, 1f);
            alphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    alphaAnimator.setStartDelay(1000);
                }
            });

            animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
            animatorSet.setDuration(1000);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (mRefreshTv != null) {
                        mRefreshTv.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mRefreshTv != null) {
                        // The reset waits so the full-size text stays readable for 1.5 s; the null
                        // check covers views unbound during the wait.
                        new Handler().postDelayed(() -> {
                            if (mRefreshTv != null) {
                                mRefreshTv.setScaleX(0.4f);
                                mRefreshTv.setScaleY(0.4f);
                                mRefreshTv.setAlpha(0.5f);
                                mRefreshTv.setVisibility(View.GONE);
                            }
                        }, 1500);
                    }
                }
            });
            animatorSet.start();
        }
    }


    /**
     * Takes the channel list from the application, sets the first entry's URL to a slash plus the
     * session city code, and returns that same list. The list must not be empty, and initData also
     * needs a second entry.
     */
    private List<ChannelEntity> buildChannels() {
        List<ChannelEntity> channels = MyApp.getInstance().getChannelList();
        String location = UserSession.getCityCode();
        ChannelEntity locationChannel = channels.get(0);
        locationChannel.setUrl("/" + location);
        return channels;
    }


    @Override
    protected void initData() {
        cityName = UserSession.getCityCode();
        mPresenter = new HomePresenter(this);
        tvLocation.setText(UserSession.getCityName());
        pagerAdapter.channels.get(1).setChannelName(UserSession.getCityName());
        mTabLayout.getTitleView(1).setText(UserSession.getCityName());

        loadHomeData();
    }

    /**
     * Renames the location label and tab 1 to the new city and reloads the header data, so the
     * loaded icons get the getPinyin value in their addresses. Pages that already exist are not
     * touched here.
     */
    public void onCityChanged(CityInfo cityInfo) {
        cityName = cityInfo.getPinyin();
        tvLocation.setText(cityInfo.getCityName());
        pagerAdapter.channels.get(1).setChannelName(cityInfo.getCityName());
        mTabLayout.getTitleView(1).setText(cityInfo.getCityName());
        loadHomeData();
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof CityChangeEvent) {
            CityChangeEvent cityChangeEvent = (CityChangeEvent) event;
            if (cityChangeEvent == null || cityChangeEvent.getCityInfo() == null) return;
            onCityChanged(cityChangeEvent.getCityInfo());
        } else if (event instanceof ListScrollEvent) {
            // A scroll slides the visible icon aside and records the time. The check 500 ms later
            // hides it only if no newer scroll came in: events at 0 ms and 300 ms give checks at
            // 500 ms (200 ms since the last, skipped) and at 800 ms (500 ms, hide scheduled).
            if (bonusIcon != null && bonusIcon.getVisibility() == View.VISIBLE) {
                showBonusAnimation();
                lastBonusTime = System.currentTimeMillis();
                handler.postDelayed(() -> {
                    if (System.currentTimeMillis() - lastBonusTime >= 500) {
                        scheduleBonusAnimation();
                    }
                }, 500);
            }
        } else if (event instanceof BonusStateEvent) {
            // Reads the saved flag again so the icon follows a bonus that was claimed elsewhere.
            if (bonusIcon != null) {
                SharedPreferences preferences = getActivity().getSharedPreferences("com_selsavex_zixun", Context.MODE_PRIVATE);
                if (preferences.getBoolean("has_get_bonus", false)) {
                    bonusIcon.setVisibility(View.GONE);
                } else {
                    bonusIcon.setVisibility(View.VISIBLE);
                }
            }
        } else if (event instanceof RefreshEvent && mRefreshLayout != null) {
            // Marks that the next successful load should play the refresh hint, then starts an
            // automatic pull, which runs onRefreshBegin and so loadHomeData.
            needRefresh = ((RefreshEvent) event).isNeedRefresh();
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Starts only when the icon rests within 5 px of its start X and is not already moving, so
     * scroll events that come while it is aside or in motion do nothing.
     */
    private void showBonusAnimation() {
        if (showAnimator == null)
            return;

        if (bonusIcon != null && Math.abs(bonusIcon.getX() - bonusStartX) <= 5.f && !showAnimator.isRunning()) {
            showAnimator.start();
        }
    }

    /**
     * Removing any pending runnable first keeps at most one hide queued; the hide then runs 100 ms
     * later.
     */
    private void scheduleBonusAnimation() {
        if (hideAnimator == null)
            return;
        handler.removeCallbacks(bonusRunnable);
        handler.postDelayed(bonusRunnable, 100);
    }

    /**
     * Hides only an icon that has fully slid out, within 5 px of bonusEndX; an icon still moving
     * or already back is left alone.
     */
    Runnable bonusRunnable = new Runnable() {
        @Override
        public void run() {
            if (bonusIcon == null || Math.abs(bonusIcon.getX() - bonusEndX) > 5.f)
                return;

            if (!hideAnimator.isRunning()) {
                hideAnimator.start();

            }
        }
    };

    @Override
    public void unregisterBus() {
        BusRegistry.unregister(this);
    }

    @Override
    protected String getPageName() {
        return "tab_shouye";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_tab;
    }

    @Override
    public void registerBus() {
        BusRegistry.register(this);
    }

    /**
     * Refreshes only a cached page of type PullRefreshRecyclerViewFragment; any other page, or no
     * cached page, is skipped.
     */
    public void refreshCurrentPage() {
        Fragment currentFragment = pagerAdapter.getCurrentFragment(mViewPager);
        if (currentFragment != null && currentFragment instanceof PullRefreshRecyclerViewFragment) {
            ((PullRefreshRecyclerViewFragment) currentFragment).refresh();
        }
    }

    /**
     * Loads url into a web page and switches to channelIndex. If the page at channelIndex has not
     * been created yet, the URL goes to the current page instead. The tab switch waits 300 ms and
     * is skipped once the pager view is gone.
     */
    public void loadPageWithUrl(int channelIndex, String url) {

        if (isDetached()) {
            return;
        }


        if (pagerAdapter == null) {
            pagerAdapter = new ChannelPagerAdapter(getContext(), getChildFragmentManager(), buildChannels());
            mViewPager.setAdapter(pagerAdapter);
            mTabLayout.notifyDataSetChanged();
        }

        Fragment targetFragment = pagerAdapter.getCachedFragment(channelIndex);
        if (targetFragment == null) {
            targetFragment = pagerAdapter.getCurrentFragment(mViewPager);
        }

        // A HomeWebFragment keeps its existing arguments and gets the URL under "HttpUrl". Any
        // other BaseWebFragment gets a fresh bundle with "extra_url", and pages of other types are
        // not loaded.
        if (targetFragment instanceof HomeWebFragment) {
            HomeWebFragment f = (HomeWebFragment) targetFragment;
            Bundle arguments = f.getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }
            arguments.putString("HttpUrl", url);
            f.loadArguments(arguments);
        } else if (targetFragment instanceof BaseWebFragment) {
            BaseWebFragment f = (BaseWebFragment) targetFragment;
            Bundle args = new Bundle();
            args.putString("extra_url", url);

            f.loadArguments(args);
        }

        new Handler().postDelayed(() -> {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(channelIndex);
            }
        }, 300);
    }

    /**
     * Rebuilds the adapter from a fresh buildChannels call, refreshes the tabs from it and selects
     * channelIndex. The new adapter starts with an empty fragment cache.
     */
    public void resetChannels(int channelIndex) {
        if (pagerAdapter != null) {
            pagerAdapter = null;
            mViewPager.removeAllViews();
        }
        pagerAdapter = new ChannelPagerAdapter(getContext(), getChildFragmentManager(), buildChannels());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.notifyDataSetChanged();
        mViewPager.setCurrentItem(channelIndex);
    }

    @Override
    public void onTabReselect(int position) {


    }

    @Override
    public void onTabSelect(int position) {

        TextView title = mTabLayout.getTitleView(position);
        if (title != null) {
            String text = title.getText().toString();
            if ("问答".equals(text)) {
                pageName = "Question";
            } else {
                pageName = "Home";
            }
        }

    }


    /**
     * Creates one page fragment per channel and remembers each by position through weak
     * references, so the fragment can still be collected. getItemId returns the channel id, which
     * FragmentPagerAdapter uses to tag its fragments, so ids should be unique in the list. The
     * cache holds only fragments made by getItem in this adapter instance; fragments the
     * FragmentManager reattaches on its own are not in it.
     */
    static class ChannelPagerAdapter extends FragmentPagerAdapter {

        final List<ChannelEntity> channels;

        final Context context;
        final FragmentManager fragmentManager;

        final SparseArray<WeakReference<Fragment>> fragmentCache = new SparseArray<>();

        public ChannelPagerAdapter(Context context, FragmentManager fm,
                                   List<ChannelEntity> channelResList) {
            super(fm);
            this.fragmentManager = fm;
            this.context = context;
            channels = channelResList;
        }

        @Override
        public Fragment getItem(int position) {
            if (fragmentCache.get(position) != null) {
                //如果正常cache住
                Fragment fragment = fragmentCache.get(position).get();
                if (fragment != null) {
                    return fragment;
                }
                fragmentCache.remove(position);
            }

            Fragment fragment;

            ChannelEntity channel = channels.get(position);
            if (channel.getId() == 0) { //首页
                fragment = RecommendFragment.newInstance();
            } else if (1 == channel.getId()) {
                // The current city code is added to the channel's URL path once, when the page is
                // created.
                fragment = CityWebFragment.newInstance("http://h5.m.decor.example" + channel.getUrl() + UserSession.getCityCode(),
                        channel.getChannelName()); //拼接当前城市
                if (fragment instanceof LifecycleListener) {
                    ((LifecycleListener) fragment).onPageHide();
                }
            } else {
                if (channel.isIsNative()) {
                    fragment = ChannelFragmentFactory.create(channel);
                    if (fragment instanceof LifecycleListener) {
                        ((LifecycleListener) fragment).onPageHide();
                    }
                } else {
                    if (3 == channel.getId()) { //旗家号
                        fragment = QiJiaHaoFragment.newInstance();

                    } else if (5 == channel.getId()) {//话题
                        fragment = HomeTopicFragment.newInstance();
                    } else if (7 == channel.getId()) {
                        fragment = VideoListFragment.newInstance("index_video");
                    } else {
                        fragment = HomeWebFragment.newInstance("http://h5.m.decor.example" + channel.getUrl(),
                                channel.getChannelName());
                    }

                    if (fragment instanceof LifecycleListener) {
                        ((LifecycleListener) fragment).onPageHide();
                    }
                }
            }

            // Later getItem or getCachedFragment calls for this position return this instance as
            // long as it is alive.
            fragmentCache.put(position, new WeakReference<>(fragment));

            return fragment;
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public long getItemId(int position) {
            return channels.get(position).getId();
        }

        @SuppressLint("RestrictedApi")
        public Fragment getCurrentFragment(ViewPager viewPager) {
            return getCachedFragment(viewPager.getCurrentItem());
        }

        public Fragment getCachedFragment(int position) {
            // Unlike getItem, this never creates a page: it returns null for unknown positions and
            // clears entries whose fragment has been collected.
            if (fragmentCache.get(position) != null) {
                //如果正常cache住
                Fragment fragment = fragmentCache.get(position).get();
                if (fragment == null) {
                    fragmentCache.remove(position);
                }
                return fragment;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).getChannelName();
        }
    }


    /**
     * Sets up the header: the banner carousel, the large icon grid, the compact icon strip shown
     * when collapsed, the service list, and the app-bar listener that fades the title bar and
     * switches between the grid and the strip.
     */
    private void initSections() {

        View section1 = findView(R.id.section1);

        banner = (ConvenientBanner) section1.findViewById(R.id.banner);
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        banner.setPointViewVisible(false);
        // Turning starts at once every 5 s; bindBanners later turns looping off when there is only
        // one banner.
        banner.startTurning(5000L);

        ViewGroup indicatorContainer = banner.getLoPageTurningPoint();
        if (indicatorContainer != null) {
            // Moves the page indicator 10 dp in from the right edge.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorContainer.getLayoutParams();
            layoutParams.rightMargin = ScreenUtils.dp(10);
            indicatorContainer.setLayoutParams(layoutParams);
        }

        iconRecycler = (RecyclerView) section1.findViewById(R.id.recycler_view);
        iconRecycler.setHasFixedSize(true);
        iconRecycler.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Icon addresses are URL-decoded as UTF-8 before opening; an empty address only
                // tracks the click.
                if (adapter.getItem(position) != null && adapter.getItem(position) instanceof BannerAdEntity.BannerBean) {
                    BannerAdEntity.BannerBean bannerBean = ((BannerAdEntity.BannerBean) adapter.getItem(position));
                    if (mTracker != null) {
                        ObjectInfo event = new ObjectInfo();
                        event.put("action_object_id", position);
                        mTracker.trackEvent("icon_click", getPageName(), event);
                    }
                    if (!TextUtils.isEmpty(bannerBean.getAddress())) {
                        try {
                            WebNavigator.open(getContext(), URLDecoder.decode(bannerBean.getAddress(), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        smallIcons.setHasFixedSize(true);
        // Handled the same way as the large icon grid, since both show the same list.
        smallIcons.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItem(position) != null && adapter.getItem(position) instanceof BannerAdEntity.BannerBean) {
                    BannerAdEntity.BannerBean bannerBean = ((BannerAdEntity.BannerBean) adapter.getItem(position));
                    if (mTracker != null) {
                        ObjectInfo event = new ObjectInfo();
                        event.put("action_object_id", position);
                        mTracker.trackEvent("icon_click", getPageName(), event);
                    }

                    if (!TextUtils.isEmpty(bannerBean.getAddress())) {
                        try {
                            WebNavigator.open(getContext(), URLDecoder.decode(bannerBean.getAddress(), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        serviceRecycler = (RecyclerView) section1.findViewById(R.id.recycler_view1);
        serviceRecycler.setHasFixedSize(true);
        // Service addresses are opened as given, without decoding, and the click is tracked as
        // service_click.
        serviceRecycler.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItem(position) != null && adapter.getItem(position) instanceof BannerAdEntity.BannerBean) {
                    BannerAdEntity.BannerBean bannerBean = ((BannerAdEntity.BannerBean) adapter.getItem(position));
                    if (mTracker != null) {
                        ObjectInfo event = new ObjectInfo();
                        event.put("action_object_id", position);
                        mTracker.trackEvent("service_click", getPageName(), event);
                    }

                    if (!TextUtils.isEmpty(bannerBean.getAddress())) {
                        WebNavigator.open(getContext(), bannerBean.getAddress());
                    }
                }
            }
        });


        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            ValueAnimator valueAnimator;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // Distance over which the title bar fades: the banner, title bar and top container
                // heights added together.
                float maxDistance = banner.getMeasuredHeight()
                        + titleBar.getMeasuredHeight() + topContainer.getMeasuredHeight();

                // The animator is never started; it only maps scrolled pixels to alpha. Its
                // duration is maxDistance in ms, so setCurrentPlayTime with the absolute offset
                // sets the progress. With maxDistance 600, an offset of -300 is halfway and gives
                // alpha 0.6 (the default easing keeps that midpoint), and past 600 it stays at
                // 0.2. The duration is fixed from the first call's heights.
                if (valueAnimator == null) {
                    valueAnimator = ValueAnimator.ofFloat(1.f, .2f);
                    valueAnimator.setDuration(Math.round(maxDistance));
                }

                scrollOffset = verticalOffset;

                if (iconRecycler.getVisibility() == View.VISIBLE) {
                    valueAnimator.setCurrentPlayTime(Math.round(Math.abs(verticalOffset)));
                    titleBar.setAlpha((float) valueAnimator.getAnimatedValue());

                    // Once scrolled past maxDistance, the compact strip fades in over the large
                    // grid's height: max 600, offset -700 and grid 200 px give distance -100 and
                    // alpha 0.5. The background is white while the strip shows, and the brand
                    // slice comes back on scrolling back.
                    float distancePixel = maxDistance + verticalOffset;
                    if (distancePixel < 0) {
                        smallIconsArea.setVisibility(View.VISIBLE);
                        smallIconsArea.setAlpha(Math.min(1, Math.abs(distancePixel) / iconRecycler.getMeasuredHeight()));
                        backgroundView.setBackgroundColor(Color.WHITE);
                    } else {
                        smallIconsArea.setVisibility(View.GONE);
                        smallIconsArea.setAlpha(0f);

                        if (backgroundDrawable != null) {
                            backgroundView.setBackground(backgroundDrawable);
                        }
                    }
                } else {
                    // Without the large icon grid, the strip stays hidden and the title bar stays
                    // opaque.
                    smallIconsArea.setVisibility(View.GONE);
                    smallIconsArea.setAlpha(0f);
                    titleBar.setAlpha(1.f);
                }


                // Within 44 dp of full collapse the shadow shows and the title bar turns
                // invisible; above that point it is the other way round.
                if (Math.abs(verticalOffset) >= appbarLayout.getMeasuredHeight() - DensityUtil.dip2px(MyApp.getAppContext(), 44f)) {
                    shadowView.setVisibility(View.VISIBLE);
                    titleBar.setVisibility(View.INVISIBLE);
                } else {
                    shadowView.setVisibility(View.INVISIBLE);
                    titleBar.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * Asks the presenter for header data: success fills the sections through showHomeData, and
     * failure hides them through showError. It runs from initData, on a city change and on every
     * pull-to-refresh.
     */
    private void loadHomeData() {
        ((HomePresenter) mPresenter).loadBannerAd(new RemoteDataSource.RemoteResultCallback() {
            @Override
            public void onRemoteResultFail(Object result) {
                showError((java.lang.Error) result);
            }

            @Override
            public void onRemoteResultSuccess(Object result) {
                showHomeData((BannerAdEntity) result);
            }

            public void showHomeData(BannerAdEntity bannerAdEntity) {

                if (needRefresh) {
                    playRefreshHint(20);
                    needRefresh = false;
                }

                findView(R.id.section1).setVisibility(View.VISIBLE);

                // Posts a UserStateEvent while the session's user state has not been loaded.
                if (!UserSession.isUserStateLoaded()) {
                    EventBus.getInstance().post(new UserStateEvent());
                }

                // A section is filled only when its list is present and non-empty. An empty banner
                // or icon list hides that view, but an empty service list leaves the old services
                // showing.
                if (bannerAdEntity.getBannerList() != null && !bannerAdEntity.getBannerList().isEmpty()) {
                    bindBanners(bannerAdEntity.getBannerList());
                } else if (banner != null) {
                    banner.setVisibility(View.GONE);
                }

                if (bannerAdEntity.getIconList() != null && !bannerAdEntity.getIconList().isEmpty()) {
                    List<BannerAdEntity.BannerBean> icons = new ArrayList<>();

                    for (BannerAdEntity.BannerBean bannerBean : bannerAdEntity.getIconList()) {
                        // A "{city}" placeholder in icon addresses is filled with the current city's
                        // code (set in initData and on each city change).
                        if (bannerBean.getAddress().contains("{city}")) {
                            bannerBean.setAddress(bannerBean.getAddress().replace("{city}", cityName));
                        }
                        icons.add(bannerBean);
                    }

                    bindIcons(icons);
                } else if (iconRecycler != null) {
                    iconRecycler.setVisibility(View.GONE);
                }

                if (bannerAdEntity.getServiceList() != null && !bannerAdEntity.getServiceList().isEmpty()) {
                    bindServices(bannerAdEntity.getServiceList());
                }

                // A brand with an image styles the header from that image; without a brand or an
                // image, the plain white style returns.
                if (bannerAdEntity.getBrand() != null) {
                    if (!TextUtils.isEmpty(bannerAdEntity.getBrand().getImageUrl())) {
                        loadBackgroundImage(bannerAdEntity.getBrand().getImageUrl());
                    } else {
                        resetTopStyle();
                    }

                    if (!TextUtils.isEmpty(bannerAdEntity.getBrand().getLinkUrl())) {
                        brandLink = bannerAdEntity.getBrand().getLinkUrl();
                    }
                } else {
                    resetTopStyle();
                }
            }

            // Acts only when views are bound (topAdIv set); it then hides the whole header section
            // and puts the top back to the plain style.
            public void showError(java.lang.Error errorResponse) {
                if (topAdIv != null) {
                    findView(R.id.section1).setVisibility(View.GONE);
                    resetTopStyle();
                }
            }
        });
    }

    /**
     * Returns the header to the plain look: no brand image, a white background, and a black label,
     * arrow and message icon. Clearing backgroundDrawable stops the app-bar listener from bringing
     * back an old image.
     */
    private void resetTopStyle() {
        backgroundDrawable = null;
        if (topAdIv != null) {
            topAdIv.setVisibility(View.GONE);
        }
        if (backgroundView != null) {
            backgroundView.setBackground(new ColorDrawable(Color.WHITE));
        }
        if (tvLocation != null) {
            tvLocation.setTextColor(Color.BLACK);
            tvLocation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_arrow_down_black, 0);
        }
        if (mMsgIcon != null)
            mMsgIcon.setBackgroundResource(R.drawable.icon_me_message_black);
    }

    /**
     * Shows the banner and sets its pages; a click opens that banner's address as given and then
     * tracks it. More than one banner gets indicators, turning every 5 s and 6 dp left padding on
     * each dot; a single banner has looping and indicators off.
     */
    private void bindBanners(List<BannerAdEntity.BannerBean> bannerList) {
        banner.setVisibility(View.VISIBLE);
        banner.setPages(BannerHolder::new, bannerList)
                .setOnItemClickListener(position -> {
                    BannerAdEntity.BannerBean bannerBean = bannerList.get(position);
                    WebNavigator.open(getContext(), bannerBean.getAddress());
                    if (mTracker != null) {
                        ObjectInfo event = new ObjectInfo();
                        event.put("action_object_id", position);
                        mTracker.trackEvent("banner_click", getPageName(), event);
                    }
                });


        if (bannerList.size() > 1) {
            banner.setPointViewVisible(true);
            banner.setPageIndicator(new int[]{R.drawable.gray_indicator, R.drawable.dark_indicator});
            banner.startTurning(5000L);

            ViewGroup iconContainer = banner.getLoPageTurningPoint();
            if (iconContainer.getChildCount() > 1)
                for (int i = 0; i < iconContainer.getChildCount(); i++) {
                    iconContainer.getChildAt(i).setPadding(ScreenUtils.dp(6), 0, 0, 0);
                }
        } else {
            banner.setCanLoop(false);
            banner.setPointViewVisible(false);
            banner.setPointViewVisible(false);
        }
    }

    /**
     * Gives the same list to the large grid and the compact strip. The first call creates each
     * adapter, and later calls replace the data in it.
     */
    private void bindIcons(List<BannerAdEntity.BannerBean> badge) {
        iconRecycler.setVisibility(View.VISIBLE);
        if (iconRecycler.getAdapter() == null) {
            iconRecycler.setAdapter(new BaseQuickAdapter<BannerAdEntity.BannerBean, BaseViewHolder>(R.layout.grid_row_icon_item_layout, badge) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, BannerAdEntity.BannerBean bannerBean) {
                    // Five cells share the screen width less 6 dp: at 1080 px and density 3, (1080
                    // - 18) / 5 = 212 px each.
                    int containerWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp(6)) / 5;
                    ViewGroup.LayoutParams params = baseViewHolder.itemView.getLayoutParams();
                    params.width = containerWidth;
                    baseViewHolder.itemView.setLayoutParams(params);

                    ((JiaSimpleDraweeView) baseViewHolder.getView(R.id.row_icon)).setImageUrl(bannerBean.getImageUrl()
                            , ScreenUtils.dp(53)
                            , ScreenUtils.dp(53));
                    baseViewHolder.setText(R.id.row_name, bannerBean.getTitle());
                    JiaSimpleDraweeView superScript = (JiaSimpleDraweeView) baseViewHolder.getView(R.id.super_script_icon);
                    // The corner badge shows only when the item has a superscript URL.
                    if (TextUtils.isEmpty(bannerBean.getSuperscriptIconUrl())) {
                        superScript.setVisibility(View.GONE);
                    } else {
                        superScript.setVisibility(View.VISIBLE);
                        superScript.setImageUrl(bannerBean.getSuperscriptIconUrl(), ScreenUtils.dp(30), ScreenUtils.dp(13));
                    }
                }
            });
        } else {
            ((BaseQuickAdapter) iconRecycler.getAdapter()).replaceData(badge);
        }

        if (smallIcons.getAdapter() == null) {
            smallIcons.setAdapter(new BaseQuickAdapter<BannerAdEntity.BannerBean, BaseViewHolder>(R.layout.grid_row_small_icon_item_layout, badge) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, BannerAdEntity.BannerBean bannerBean) {

                    ((JiaSimpleDraweeView) baseViewHolder.getView(R.id.row_icon)).setImageUrl(bannerBean.getImageUrl());
                }
            });
        } else {
            ((BaseQuickAdapter) smallIcons.getAdapter()).replaceData(badge);
        }

    }

    private void bindServices(List<BannerAdEntity.BannerBean> sericeList) {
        // Sets a new adapter on every call; each row shows a 34 dp image, a title and a
        // description.
        serviceRecycler.setAdapter(new BaseQuickAdapter<BannerAdEntity.BannerBean, BaseViewHolder>(R.layout.list_row_service_item_layout, sericeList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, BannerAdEntity.BannerBean bannerBean) {
                ((JiaSimpleDraweeView) baseViewHolder.getView(R.id.row_image)).setImageUrl(bannerBean.getImageUrl()
                        , ScreenUtils.dp(34)
                        , ScreenUtils.dp(34));
                baseViewHolder.setText(R.id.row_name, bannerBean.getTitle());
                baseViewHolder.setText(R.id.row_des, bannerBean.getDescription());
            }
        });
    }

    /**
     * createView stores the inflated view in coverView and UpdateUI writes into it, so each holder
     * must create its view before it is updated.
     */
    static class BannerHolder implements com.bigkoo.convenientbanner.holder.Holder<BannerAdEntity.BannerBean> {
        private View coverView;

        @Override
        public View createView(Context context) {
            coverView = LayoutInflater.from(context).inflate(R.layout.layout_ad_corner_banner, null, false);
            return coverView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerAdEntity.BannerBean data) {
            if (data != null) {
                JiaSimpleDraweeView imageView = (JiaSimpleDraweeView) coverView.findViewById(R.id.cover_image);
                int imageHeight = ScreenUtils.dp(100);
                // The cover is 100 dp tall with its width at a 75:23 ratio: at density 3 it is 300
                // px tall and (int)(75 * 300 / 23f) = 978 px wide.
                int imageWidth = (int) (75 * imageHeight / 23f);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(imageWidth, imageHeight));
                imageView.setImageUrl(data.getImageUrl());
            }
        }
    }

    /**
     * Handed to a PullRefreshChild when a pull starts, and the child calls finishRefresh when it
     * is done. The layout is held weakly so a child keeping the callback does not keep the layout
     * alive; if the layout has been collected, finishRefresh does nothing.
     */
    public static class RefreshCallback {
        private WeakReference<PullToRefreshLayoutCommon> layoutRef;

        public RefreshCallback(PullToRefreshLayoutCommon layout) {
            layoutRef = new WeakReference<>(layout);
        }

        public void finishRefresh() {
            PullToRefreshLayoutCommon layout = layoutRef.get();
            if (layout != null) {
                layout.refreshComplete();
            }
        }
    }

    /**
     * Implemented by pages that take part in the home pull-to-refresh: canRefresh is asked before
     * a pull starts, and setRefreshCallback hands over the callback that ends it.
     */
    public interface PullRefreshChild {

        void setRefreshCallback(RefreshCallback refreshCallback);

        boolean canRefresh();
    }
}
