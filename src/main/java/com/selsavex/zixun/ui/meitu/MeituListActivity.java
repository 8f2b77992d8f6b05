/*
 * A screen that pages through three image lists (single images, albums, 3D) under a sliding tab
 * strip, with header buttons for going back, opening favorites and opening the daily
 * recommendation. initViews reads optional filters and a start page from the intent and builds the
 * three fragments. It lets only the start page track resumes, and the page listener then hands
 * tracking from the old page to the newly selected one, keeping currentIndex in step. onResume
 * sets the calendar red point from the saved recommendation time and the viewed flag in
 * UserSession. The lifecycle and key overrides wrap the superclass calls with instrumentation
 * calls.
 */
package com.selsavex.zixun.ui.meitu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.selsavex.zixun.util.DateFormatter;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.model.meitu.LabelBean;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.ui.meitu.fragment.Meitu3DListFragment;
import com.selsavex.zixun.ui.meitu.fragment.MeituAlbumListFragment;
import com.selsavex.zixun.ui.meitu.fragment.MeituImageListFragment;
import com.selsavex.zixun.ui.mine.MyCollectionActivity;
import com.selsavex.zixun.widget.popupwindow.Tips;
import com.selsavex.zixun.widget.viewpager.JiaViewPager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.ArrayList;

@NBSInstrumented
public class MeituListActivity extends BaseActivity {

    /**
     * Filled by MeituListActivity_ViewBinding when the layout is bound, so these fields are usable
     * only after binding.
     */
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.view_pager)
    JiaViewPager mViewPager;

    @BindView(R.id.calender_btn)
    FrameLayout mCalenderBtn;

    @BindView(R.id.date_tv)
    TextView mDatTv;

    @BindView(R.id.red_point)
    View mRedPoint;

    /**
     * Null when the activity was started through createIntent, because no "extra_filters" extra
     * exists then; it is handed to the image page as is.
     */
    private ArrayList<LabelBean> filters;

    /**
     * Index of the page whose fragment is currently tracked; the page listener keeps it equal to
     * the selected page.
     */
    private int currentIndex = 0;

    /**
     * The order fixes the page positions (0 images, 1 albums, 2 3D), which must match
     * getPageTitle.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    public static Intent createIntent(Context context) {
        return new Intent(context, MeituListActivity.class);
    }

    public static Intent createIntentWithFilters(Context context, ArrayList<LabelBean> filters) {
        Intent intent = createIntent(context);
        // The key must match the one read back in initViews.
        intent.putParcelableArrayListExtra("extra_filters", filters);
        return intent;
    }

    @OnClick(R.id.click_container)
    void back() {
        finish();
    }

    @OnClick(R.id.collect_btn)
    void toMyFavorite() {
        // Users who are not logged in are sent to login instead of favorites.
        if (UserSession.isLoggedIn()) {
            startActivity(MyCollectionActivity.newIntent(this));
        } else {
            toLogin();
        }
    }

    @OnClick(R.id.calender_btn)
    void dailyRecommend() {
        startActivity(RecommendActivity.createIntent(this));
    }

    @Override
    protected void initViews() {

        filters = getIntent().getParcelableArrayListExtra("extra_filters");

        // Defaults to page 0 when no "index" extra is present.
        currentIndex = getIntent().getIntExtra("index", 0);

        fragments.add(MeituImageListFragment.newInstance(filters));

        fragments.add(MeituAlbumListFragment.newInstance());

        fragments.add(Meitu3DListFragment.newInstance());

        // Only the start page keeps resume tracking. For example, index 1 suppresses pages 0 and
        // 2. Any value other than 0 or 1 is treated as page 2.
        if (currentIndex == 0) {
            fragments.get(1).suppressResumeTracking();
            fragments.get(2).suppressResumeTracking();
        } else if (currentIndex == 1) {
            fragments.get(0).suppressResumeTracking();
            fragments.get(2).suppressResumeTracking();
        } else {
            fragments.get(0).suppressResumeTracking();
            fragments.get(1).suppressResumeTracking();
        }


        mViewPager.setScrollEnable(true);

        // The adapter holds this same list, so the listener below and the pager work on the same
        // fragment objects.
        mViewPager.setAdapter(new MeituPagerAdapter(getSupportFragmentManager(), fragments));

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Selecting the page that is already tracked does nothing, so its tracking is not
                // ended and restarted.
                if (currentIndex != position) {
                    fragments.get(currentIndex).endPageTracking();
                    fragments.get(currentIndex).suppressResumeTracking();
                    fragments.get(position).startPageTracking();
                    fragments.get(position).allowResumeTracking();
                    currentIndex = position;
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });

        mTabLayout.setViewPager(mViewPager);

        // The tab highlight is set by hand because setCurrentItem does not report a selection when
        // the target is already the current item (start page 0).
        mTabLayout.onPageSelected(currentIndex);

        // The listener sees currentIndex equal to the position, so tracking set up above is left
        // unchanged.
        mViewPager.setCurrentItem(currentIndex);

        mDatTv.setText(DateFormatter.getCurrentDate());

        if (UserSession.shouldShowRecommendTips() && mCalenderBtn != null) {
            // The tip is posted 500 ms later, anchored to the calendar button, and the runnable
            // removes itself after showing once.
            mCalenderBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Tips.showTips(getActivityContext(), "每天为你推荐美图\n记得来看哦~", mCalenderBtn);
                    mCalenderBtn.removeCallbacks(this);
                }
            }, 500);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meitu_list;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        // The red point is shown when more than a day has passed since the saved time. Otherwise
        // it stays visible until the recommendation is marked viewed.
        if (shouldShowRedPoint()) {
            mRedPoint.setVisibility(View.VISIBLE);
        } else {
            mRedPoint.setVisibility(UserSession.isRecommendViewed() ? View.GONE : View.VISIBLE);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * A saved time of 0 means none is stored, so the result is false. Returning true also resets
     * the viewed flag. For example, saved time T and now T + 86400001 gives true.
     */
    private boolean shouldShowRedPoint() {
        if (UserSession.getRecommendSavedTime() != 0L) {
            long lastTime = UserSession.getRecommendSavedTime();
            // More than one day since the last recommendation
            if (System.currentTimeMillis() - lastTime > 86400000L) {
                UserSession.setRecommendViewed(false);
                return true;
            }
        }

        return false;
    }

    /**
     * Pages are the fragments passed in, one per list entry; titles come from fixed position
     * labels.
     */
    static class MeituPagerAdapter extends FragmentStatePagerAdapter {

        ArrayList<BaseFragment> fragments;
        /**
         * Number of pending getItemPosition calls that will still answer POSITION_NONE.
         */
        private int refreshCount = 0;

        public MeituPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public void notifyDataSetChanged() {
            // With three pages, the next three getItemPosition calls return POSITION_NONE; after
            // that the default answer applies again.
            refreshCount = getCount();
            super.notifyDataSetChanged();
        }

        // Forces every page to be rebuilt once after notifyDataSetChanged
        @Override
        public int getItemPosition(Object object) {
            if (refreshCount > 0) {
                --refreshCount;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "美图";
                case 1:
                    return "套图";
                case 2:
                    return "3D图";
                default:
                    return "";
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the superclass creates the activity, and the create-end call
        // follows it.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i,this.getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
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
