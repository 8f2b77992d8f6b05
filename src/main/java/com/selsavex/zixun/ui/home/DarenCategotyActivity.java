/*
 * Lists account categories as a vertical tab strip, and each tab hosts a DarenListFragment for one
 * category. initData builds the presenter and asks it to load categories with this activity as the
 * callback. On success the result reaches showCategories, which copies the records, builds one
 * fragment per record, wires the tab layout and styles the selected tab. Selection styling is kept
 * by hand: selectedTabIndex remembers the styled tab so the next selection can restore it to plain
 * text. A back icon closes the screen, and the search field opens the search screen.
 */
package com.selsavex.zixun.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.selsavex.zixun.activity.SearchDarenActivity;
import com.selsavex.zixun.model.home.daren.AccountCategoryBean;
import com.selsavex.zixun.model.home.daren.AccountCategoryEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.home.daren.DarenCategoryPresenter;
import com.selsavex.zixun.ui.home.daren.DarenContract;
import com.selsavex.zixun.ui.home.daren.DarenListFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.VerticalTabLayout;

@NBSInstrumented
public class DarenCategotyActivity extends BaseActivity<DarenCategoryPresenter> implements RemoteDataSource.RemoteResultCallback, DarenContract.DarenCallback{

    /**
     * DarenCategotyActivity_ViewBinding fills this field, so it is only usable after binding has
     * run.
     */
    @BindView(R.id.tab_layout)
    VerticalTabLayout mTabLayout;
    /**
     * This list backs both the tab adapter and createFragments, so tab positions and fragment
     * indexes line up one to one.
     */
    List<AccountCategoryBean> categoryBeans = new ArrayList<>();
    /**
     * Holds the position of the tab currently drawn with the selected style; it starts at the
     * first tab.
     */
    private int selectedTabIndex = 0;

    @Override
    public void onRemoteResultFail(Object result) {
        // The failure payload is cast to Error, so any other type here throws ClassCastException.
        showError((Error) result);
    }

    @Override
    public void onRemoteResultSuccess(Object result) {
        // The success payload must be an AccountCategoryEntity, or the cast throws.
        showCategories((AccountCategoryEntity)result);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, DarenCategotyActivity.class);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The search field only serves as an entry point here: a tap starts SearchDarenActivity
        // without passing any query.
        findViewById(R.id.et_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(getContext(), SearchDarenActivity.class);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter must exist before the load call. The activity passes itself to the
        // presenter constructor and as the result callback, so results come back through
        // onRemoteResultSuccess or onRemoteResultFail.
        mPresenter = new DarenCategoryPresenter(this);
        mPresenter.loadAccountCategories(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daren_categoty;
    }

    public void showCategories(AccountCategoryEntity result) {
        // A null entity or a null record list leaves the current tabs and category list untouched.
        if (result != null && result.getRecords() != null) {
            // Clearing first makes a repeated load replace the categories instead of appending
            // duplicates.
            categoryBeans.clear();
            categoryBeans.addAll(result.getRecords());
            List<Fragment> fragmentList = createFragments();
            // The adapter reads categoryBeans live, so its count matches the fragment list built
            // just above.
            mTabLayout.setupWithFragment(getSupportFragmentManager(), R.id.fragment_container, fragmentList, new q.rorbin.verticaltablayout.adapter.TabAdapter() {
                @Override
                public int getCount() {
                    return categoryBeans.size();
                }

                @Override
                public q.rorbin.verticaltablayout.widget.ITabView.TabTitle getTitle(int position) {
                    // Selected and unselected text share one color. Selection is shown instead by
                    // the icon, size and bold weight set in the listener below.
                    return new q.rorbin.verticaltablayout.widget.ITabView.TabTitle.Builder()
                            .setContent(categoryBeans.get(position).getCategoryName())
                            .setTextColor(getResources().getColor(R.color.color_333333), getResources().getColor(R.color.color_333333))
                            .setTextSize(13)
                            .build();
                }

                @Override
                public q.rorbin.verticaltablayout.widget.ITabView.TabIcon getIcon(int position) {
                    // No icon, badge or background resource is supplied for any tab.
                    return null;
                }

                @Override
                public q.rorbin.verticaltablayout.widget.ITabView.TabBadge getBadge(int position) {
                    return null;
                }

                @Override
                public int getBackground(int position) {
                    return 0;
                }
            });

            mTabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(q.rorbin.verticaltablayout.widget.TabView tab, int position) {
                    // This restores the previously styled tab to the plain look: no icon, 13sp and
                    // normal weight. For example, moving from tab 0 to tab 2 resets tab 0 here,
                    // then styles tab 2 with the icon, 15sp and bold, and stores 2.
                    if (selectedTabIndex >= 0) {
                        TextView textView = mTabLayout.getTabAt(selectedTabIndex).getTitleView();
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        textView.getPaint().setFakeBoldText(false);
                    }
                    selectedTabIndex = position;
                    TextView textView = tab.getTitleView();
                    // The title view is stretched to the full tab width before the left-hand
                    // selection icon is set.
                    textView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_tab_selected, 0, 0, 0);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    textView.getPaint().setFakeBoldText(true);
                }

                @Override
                public void onTabReselected(q.rorbin.verticaltablayout.widget.TabView tab, int position) {

                }
            });
            // With no categories there is no tab 0 to select or style, so setup stops here.
            if (categoryBeans.isEmpty()) {
                return;
            }
            // This re-selects the remembered position, which is 0 on the first load.
            mTabLayout.setTabSelected(selectedTabIndex);
            // Tab 0 receives the selected styling directly here, with the same values that
            // onTabSelected applies.
            TextView textView = mTabLayout.getTabAt(0).getTitleView();
            textView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_tab_selected, 0, 0, 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.getPaint().setFakeBoldText(true);
        }
    }

    public void showError(Error result) {

    }

    /**
     * Builds one DarenListFragment per category in list order and passes the category id as a
     * string argument under category_id; an id of 7 becomes "7".
     */
    private List<Fragment> createFragments() {
        DarenListFragment fragment;
        Bundle bundle;
        List<Fragment> list = new ArrayList<>();
        for (AccountCategoryBean bean: categoryBeans) {
            fragment = new DarenListFragment();
            bundle = new Bundle();
            bundle.putString("category_id", bean.getId() + "");
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
}
