/*
 * Hosts the third home tab: a status-bar spacer and a search icon above a child web fragment whose
 * page depends on the current city. initViews adds one ThirdWebFragment to the container. That
 * fragment builds its url from UserSession's city code before the inherited view setup runs. Later
 * CityChangeEvents rebuild the url and reload the page in place. The search icon only posts a
 * SearchEvent tagged Home to the shared EventBus and starts no screen itself.
 */
package com.selsavex.zixun.ui.home;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsavex.core.EventBus;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.zixun.event.CityChangeEvent;
import com.selsavex.zixun.event.SearchEvent;
import com.selsavex.zixun.fragment.HomeWebFragment;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

public class ThirdTabFragment extends BaseFragment {

    @BindView(R.id.status_bar_view)
    View statusBarView;

    @BindView(R.id.iv_search)
    ImageView searchBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_third_tab;
    }


    @Override
    protected void initViews() {

        // From KitKat on, the spacer is shown and given the status bar's height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = ScreenUtils.getStatusBarHeight(getActivity());
            statusBarView.setLayoutParams(layoutParams);
        }

        // A new web fragment is added only when the container does not already hold one.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            ThirdWebFragment webFragment = new ThirdWebFragment();
            FragmentTransaction fm = getChildFragmentManager().beginTransaction();
            fm.add(R.id.fragment_container, webFragment);
            fm.commit();
        }

    }

    /**
     * Nothing to load here; the page content comes from the child web fragment.
     */
    @Override
    protected void initData() {

    }

    @OnClick(R.id.iv_search)
    protected void doSearch() {
        // What happens next depends only on the subscribers of SearchEvent.
        EventBus.getInstance().post(new SearchEvent("Home"));
    }

    @Override
    protected String getPageName() {
        return "tab_jiancai";
    }

    /**
     * Web fragment for this tab. It differs from HomeWebFragment only in how url is built and
     * reloaded on a city change; the other overrides wrap lifecycle calls with tracing hooks.
     */
    @NBSInstrumented
    public static class ThirdWebFragment extends HomeWebFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                    "com.selsavex.zixun.ui.home.ThirdTabFragment$ThirdWebFragment");
            // url is set before the superclass call, so anything the superclass does with url
            // while creating the view gets this tab's address for the city code in UserSession.
            url = "http://h5.m.portal.example/retail/" + UserSession.getCityCode() + "/";
            View view = super.onCreateView(inflater, container, savedInstanceState);
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container,
                    "com.selsavex.zixun.ui.home.ThirdTabFragment$ThirdWebFragment");
            return view;
        }

        /**
         * A city change rebuilds url from the event's pinyin and reloads webView at once. Events
         * without city info are ignored.
         */
        @Override
        protected void onEvent(Object event) {
            if (event instanceof CityChangeEvent) {
                CityChangeEvent cityEvent = (CityChangeEvent) event;
                if (cityEvent != null && cityEvent.getCityInfo() != null) {
                    // The first load uses UserSession's city code, but a reload uses the event's
                    // pinyin.
                    url = "http://h5.m.portal.example/retail/" + cityEvent.getCityInfo().getPinyin() + "/";
                    webView.loadUrl(url);
                }
            }
        }

        @Override
        public void onResume() {
            NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                    "com.selsavex.zixun.ui.home.ThirdTabFragment$ThirdWebFragment");
            super.onResume();
            NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                    "com.selsavex.zixun.ui.home.ThirdTabFragment$ThirdWebFragment");
        }

        @Override
        public void onPause() {
            // The pause is reported together with the current visibility, before the superclass
            // pauses.
            NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
            super.onPause();
        }

        @Override
        public void onCreate(Bundle bundle) {
            // Tracing starts before super.onCreate and ends after it.
            NBSTraceEngine.startTracingInFragment(getClass().getName());
            super.onCreate(bundle);
            NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
        }

        @Override
        public void onStart() {
            // The start and end hooks bracket super.onStart.
            NBSFragmentSession.getInstance()
                    .fragmentSessionStarted(getClass().getName(),
                    "com.selsavex.zixun.ui.home.ThirdTabFragment$ThirdWebFragment");
            super.onStart();
            NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                    "com.selsavex.zixun.ui.home.ThirdTabFragment$ThirdWebFragment");
        }
    }
}
