/*
 * Hosts the user's collection screen: six tabs in a ViewPager, each backed by a list fragment,
 * with a count badge on each tab. initFragments fills fragments in the same order as titles, and
 * the pager adapter, the tab titles and page tracking all index into that shared list by position.
 * The starting tab comes from the "index" extra, and each page change moves the tracking state
 * from the old fragment to the new one. Every onResume asks the presenter for per-type counts and
 * draws them as badges when the returned map is non-empty. The lifecycle overrides wrap the base
 * calls with instrumentation hooks.
 */
package com.selsavex.zixun.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;
import com.selsavex.zixun.model.mine.CollectStatisticsEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.ui.cases.CaseListFragment;
import com.selsavex.zixun.ui.meitu.fragment.MyInspirationAlbumFragment;
import com.selsavex.zixun.ui.mine.contract.CollectPresenter;
import com.selsavex.zixun.ui.mine.contract.CollectView2;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

// 我的收藏
@NBSInstrumented
public class MyCollectionActivity extends BaseActivity<CollectPresenter> implements CollectView2 {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The order here defines tab positions and must match initFragments and the badge mapping in
     * showStatistics.
     */
    private final String[] titles = new String[] {"灵感图集", "案例", "3D图", "视频", "文章", "问答"};
    List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Position of the tab that currently owns page tracking. It is set from the launch extra and
     * updated on every page change.
     */
    int currentIndex;

    /**
     * index selects the starting tab and is expected to be 0 to 5, because it is later used to
     * look up an entry in fragments.
     */
    public static Intent newIntent(Context context, int index) {
        Intent intent = new Intent();
        intent.setClass(context, MyCollectionActivity.class);
        intent.putExtra("index", index);
        return intent;
    }

    /**
     * No extra is set, so the screen opens on tab 0.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyCollectionActivity.class);
        return intent;
    }

    @Override
    protected void initViews() {
        // The presenter receives this activity as its CollectView2.
        mPresenter = new CollectPresenter(this);
        // The fragments must exist before the pager adapter and the tracking loop below read them.
        initFragments();
        currentIndex = getIntent().getIntExtra("index", 0);
        setNavigationIcon(ContextCompat.getDrawable(MyCollectionActivity.this, R.drawable.ic_back_nav));
        setToolbarTitle(getString(R.string.user_my_favourites));
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        // A limit equal to the tab count keeps every page alive, so switching tabs does not
        // recreate the list fragments.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(new CollectionPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Reselecting the current page does nothing. Otherwise tracking ends on the old
                // fragment and it stops reporting on resume, then tracking starts on the new one.
                // For example, moving from tab 0 to tab 2 hands tracking from the inspiration
                // album fragment to the 3D fragment.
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

        tabLayout.setViewPager(viewPager, titles);
        // Positions the tab strip on the starting tab taken from the extra.
        tabLayout.onPageSelected(currentIndex);
        tabLayout.setCurrentTab(currentIndex);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Only the starting tab may report on resume. All other tabs stay suppressed until a page
        // change allows them.
        for (int i=0; i<fragments.size(); i++) {
            if (i != currentIndex) {
                fragments.get(i).suppressResumeTracking();
            }
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Counts are fetched again on every resume, so the badges reflect changes made in screens
        // opened from here.
        loadStatistics();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void loadStatistics() {
        mPresenter.getStatistics(new RemoteDataSource.RemoteResultCallback<CollectStatisticsEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(CollectStatisticsEntity result) {
                handleStatistics(result);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                handleError(error);
            }

            public void handleStatistics(CollectStatisticsEntity entity) {
                HashMap<String, Integer> entityStatisticsMap = entity.getStatisticsMap();
                // A null or empty map leaves the current badges untouched, and a failed request is
                // ignored by handleError.
                if (entityStatisticsMap != null && entityStatisticsMap.size() > 0) {
                    showStatistics(entityStatisticsMap);
                }
            }

            public void handleError(Error error) {

            }
        });
    }

    private void initFragments() {
        for (int i = 0; i < titles.length; i++) {
            if (i == 0) {
                fragments.add(MyInspirationAlbumFragment.newInstance());
                continue;
            } else if (i == 1) {
                fragments.add(CaseListFragment.newInstance());
                continue;
            } else if (i == 2) {
                fragments.add(new CollectThreeDFragment());
                continue;
            } else if (i == 3) {
                fragments.add(new VideoCollectFragment());
                continue;
            } else if (i == 4) {
                fragments.add(new ArticleCollectFragment());
                continue;
            } else if (i == 5) {
                fragments.add(new QACollectFragment());
                continue;
            }
        }
    }

    /**
     * Maps each server type key to its tab: 26→0, 24→1, 25→2, 5→3, 1→4, 10→5. These are the same
     * pairs getCollectParams sends in tab order.
     */
    private void showStatistics(HashMap<String, Integer> entityStatisticsMap) {
        // Keys not handled by the switch fall to the default branch and get no badge.
        final Set<Map.Entry<String, Integer>> entries = entityStatisticsMap.entrySet();
        for (Map.Entry<String, Integer> entry : entries) {
            String key = entry.getKey();
            switch (key) {
                case "1":
                    showBadge(4, entry.getValue());
                    break;
                case "10":
                    showBadge(5, entry.getValue());
                    break;
                case "24":
                    showBadge(1, entry.getValue());
                    break;
                case "25":
                    showBadge(2, entry.getValue());
                    break;
                case "26":
                    showBadge(0, entry.getValue());
                    break;
                case "5":
                    showBadge(3, entry.getValue());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Styles the badge as plain text: transparent background, no stroke, a dark text color and
     * 10sp size, offset from the tab title by the given margins.
     */
    private void showBadge(int tabIndex, int count) {
        tabLayout.showMsg(tabIndex, count);
        tabLayout.setMsgMargin(tabIndex, -3, 5);
        MsgView msgView = tabLayout.getMsgView(tabIndex);
        msgView.setBackgroundColor(Color.parseColor("#00000000"));
        msgView.setStrokeWidth(0);
        msgView.setTextColor(getResources().getColor(R.color.color_000028));
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }

    /**
     * Retrying only fetches the badge counts again; the tab contents reload through their own
     * fragments.
     */
    protected void onRetry() {
        loadStatistics();
    }

    @Override
    public HashMap<String, Object> getCollectParams() {
        HashMap<String, Object> map = new HashMap<>();
        // Sent as an int array whose order follows the tabs.
        map.put("type_list", new int[] {26, 24, 25, 5,1,10});
        return map;
    }

    /**
     * Serves pages straight from fragments and titles by position. getCount uses fragments.size(),
     * so titles must have at least as many entries.
     */
    class CollectionPagerAdapter extends FragmentStatePagerAdapter {

        public CollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and creation is marked finished right after it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop notification is sent before the base call, the reverse of the order used in
        // onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
