/*
 * Starts with an empty stage list bound to the pager. loadData then fills it from
 * RaidersStagePresenter and notifies the adapter, which rebuilds the tabs. The adapter reads the
 * activity's stages list directly, so that list alone decides the tab count, titles, fragment ids
 * and page content.
 */
package com.selsavex.zixun.ui.raiders;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.raiders.RaidersStageListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.base.BaseView;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 装修攻略: one tab per stage of the guides, each a RaidersListFragment of its category.
 */
public class RaidersStageActivity extends BaseActivity<RaidersStagePresenter> implements BaseView {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private final List<RaidersStageListEntity.Stage> stages = new ArrayList<>();

    public static Intent newIntent(Context context) {
        return new Intent(context, RaidersStageActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_raiders_stage;
    }

    @Override
    protected void initViews() {
        setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_nav));
        setToolbarTitle("装修攻略");
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new StagePagerAdapter(getSupportFragmentManager()));
        // setupWithViewPager makes the tabs follow the adapter, so the later notifyDataSetChanged
        // is enough to show new titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initPresenter() {
        presenter = new RaidersStagePresenter(this);
    }

    @Override
    protected void loadData() {
        presenter.loadStages(new RemoteDataSource.RemoteResultCallback<RaidersStageListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(RaidersStageListEntity result) {
                // Cleared before refilling so that a reload replaces the tabs; a null record list
                // leaves no tabs and shows the empty view.
                stages.clear();
                if (result.getRecords() != null) {
                    stages.addAll(result.getRecords());
                }
                viewPager.getAdapter().notifyDataSetChanged();
                findViewById(R.id.empty_view).setVisibility(stages.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                // On failure the stage list is left untouched, so tabs from an earlier load stay
                // behind the empty view.
                ToastUtils.show(error.getMessage());
                findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public String getPageName() {
        return "page_strategy";
    }

    class StagePagerAdapter extends FragmentPagerAdapter {

        StagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return RaidersListFragment.newInstance(stages.get(position).getId());
        }

        /**
         * FragmentPagerAdapter tags each fragment with this id and reuses a fragment with the same
         * tag instead of calling getItem. A stage therefore keeps its fragment across reloads,
         * even if its position changes.
         */
        @Override
        public long getItemId(int position) {
            return stages.get(position).getId();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return stages.get(position).getName();
        }

        @Override
        public int getCount() {
            return stages.size();
        }
    }
}
