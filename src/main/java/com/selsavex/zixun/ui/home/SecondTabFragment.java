/*
 * Hosts the second home tab: a header with the current city name and search, city-picker and map
 * actions, above a child ZxFragment. initViews sizes the status-bar spacer and adds the child
 * once. initData fills the city name from UserSession, and onEvent keeps it current when a
 * CityChangeEvent arrives.
 */
package com.selsavex.zixun.ui.home;

import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.zixun.event.CityChangeEvent;
import com.selsavex.zixun.model.city.CityInfo;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.ui.city.CityListActivity;
import com.selsavex.zixun.ui.home.zx.ZxSearchActivity;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.qjzx.o2o.R;

public class SecondTabFragment extends BaseFragment {

    @BindView(R.id.status_bar_view)
    View statusBarView;

    @BindView(R.id.tv_location)
    TextView cityView;

    /**
     * Shared by the search background and the search icon, so tapping either opens the search
     * screen.
     */
    @OnClick({R.id.v_search_bg, R.id.iv_search})
    protected void doSearch() {
        startActivity(ZxSearchActivity.createIntent(getActivity()));
    }

    @OnClick(R.id.tv_location)
    void changeCity() {
        startActivity(CityListActivity.createIntent(getActivity()));
    }

    @OnClick(R.id.iv_map)
    void onMapClicked() {
        tracker.trackEvent("zx_map_click","tab_zhuangxiu",null);
        // The map address is built from UserSession's city code at click time, so it follows the
        // latest city change.
        WebNavigator.open(getActivity(), "http://m.portal.example/zx/list/{city}/map/".replace("{city}", UserSession.getCityCode()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second_tab;
    }

    @Override
    protected void initViews() {

        // From KitKat on, the spacer is shown and given the status bar's height, so the header
        // starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = ScreenUtils.getStatusBarHeight(getActivity());
            statusBarView.setLayoutParams(layoutParams);
        }

        // A ZxFragment is added only when the container does not already hold one.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            ZxFragment zxFragment = new ZxFragment();
            FragmentTransaction fm = getChildFragmentManager().beginTransaction();
            fm.add(R.id.fragment_container, zxFragment);
            fm.commit();
        }
    }

    @Override
    protected void initData() {
        cityView.setText(UserSession.getCityName());
    }

    @Override
    protected void onEvent(Object event) {
        if (event instanceof CityChangeEvent) {
            CityChangeEvent changeEvent = (CityChangeEvent) event;
            // Events without city info are ignored, leaving the old name shown.
            if (changeEvent != null && changeEvent.getCityInfo() != null) {
                CityInfo cityInfo = changeEvent.getCityInfo();
                cityView.setText(cityInfo.cityName);
            }
        }
    }
}
