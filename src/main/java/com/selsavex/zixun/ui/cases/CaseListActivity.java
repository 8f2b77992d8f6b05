/*
 * Shows a paged list of design cases under a banner strip, with label filters and a sort choice.
 * loadData starts three separate fetches through the presenter: label categories, banners and the
 * first page of cases. Pull-to-refresh sets pageIndex to 0, bumps caseRequestSerial and reloads.
 * Adapter load-more calls the same loadCaseList with the current pageIndex, which advances only
 * after a successful non-empty page. Label and sort picks rebuild labelParams or sortType before
 * asking the refresh layout to refresh, so the next request carries them. Label categories are
 * written to a file cache and read back from it before reaching the select bar.
 */
package com.selsavex.zixun.ui.cases;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.common.pullrefresh.PullRefreshFrame;
import com.selsavex.common.pullrefresh.PullRefreshHandler;
import com.selsavex.common.pullrefresh.PullToRefreshLayoutCommon;
import com.selsavex.zixun.CityManager;
import com.selsavex.zixun.util.CountFormatter;
import com.selsavex.zixun.utils.FileUtils;
import com.selsavex.zixun.util.JsonUtils;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.model.cases.CaseAlbumBean;
import com.selsavex.zixun.model.cases.CaseAlbumResultEntity;
import com.selsavex.zixun.model.cases.CaseItemBean;
import com.selsavex.zixun.model.cases.CaseLabelBean;
import com.selsavex.zixun.model.cases.CaseListCategoryLabelEntity;
import com.selsavex.zixun.model.cases.CaseListEntity;
import com.selsavex.zixun.model.cases.CaseListLabelEntity;
import com.selsavex.zixun.model.cases.CaseListParamsBean;
import com.selsavex.zixun.model.city.CityInfo;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.cases.mvp.CaseListContract;
import com.selsavex.zixun.ui.cases.mvp.CaseListPresenter;
import com.selsavex.zixun.ui.component.CollectView;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.ui.mine.MyCollectionActivity;
import com.selsavex.zixun.widget.cases.DesignerListLabelSelectView;
import com.selsavex.zixun.widget.cases.DesignerListSelectBar;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;
import com.segment.analytics.ObjectInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class CaseListActivity extends BaseActivity<CaseListPresenter> implements CaseListContract.CaseListView,
        DesignerListLabelSelectView.OnLabelSelectListener, DesignerListSelectBar.OnClickPositionListener {
    @BindView(R.id.banner_list)
    RecyclerView bannerList;
    @BindView(R.id.ibtn_back)
    ImageButton ibtnBack;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.ibtn_right)
    ImageView ibtnRight;
    @BindView(R.id.topbar)
    RelativeLayout topbar;
    @BindView(R.id.select_bar)
    DesignerListSelectBar selectBar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.recycler_view)
    RecyclerView caseListView;
    @BindView(R.id.labels)
    DesignerListLabelSelectView labelSelectView;
    @BindView(R.id.refresh_layout)
    PullToRefreshLayoutCommon refreshLayout;

    /**
     * Cache key under which bindLabelCategories saves the label categories JSON and then reads it
     * back.
     */
    private final String labelsKey = "labels";

    /**
     * Label filters sent as label_info_list. They are rebuilt from selectedLabels on each filter
     * pick, and the key is left out of the request when the list is empty.
     */
    List<CaseListParamsBean> labelParams = new ArrayList<>();
    BaseQuickAdapter caseAdapter;
    BaseQuickAdapter bannerAdapter;
    /**
     * Zero-based page for the next case request. It is reset to 0 on refresh and incremented only
     * after a success with records; after two full pages of 10 it is 2.
     */
    int pageIndex;
    /**
     * Sent as "sort". It starts at 0, and onSelectValue sets it to 0, 6 or 7.
     */
    int sortType;
    /**
     * Last app bar offset reported by the listener; 0 means the bar is fully expanded.
     */
    int verticalOffset;
    /**
     * Bumped on every refresh so case list responses from an earlier request are ignored.
     */
    int caseRequestSerial;

    public static Intent newIntent(Context context) {
        return new Intent(context, CaseListActivity.class);
    }


    @Override
    protected void initViews() {
        CityManager.getInstance().register(new CityManager.CityChangeListener() {
            @Override
            public void onCityChanged(CityInfo cityInfo) {
                cityInfo.getCityName();
            }
        });
        // The presenter must exist before any fetch, because loadData, load-more and the refresh
        // handler all call it.
        presenter = new CaseListPresenter(this);
        selectBar.setDesignListLabelSelectView(labelSelectView);
        selectBar.setOnClickPositionListener(this);
        labelSelectView.setOnLabelSelectListener(this);
        // Only records the offset so checkCanDoRefresh can read it later.
        appbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            this.verticalOffset = verticalOffset;
        });
        refreshLayout.setPtrHandler(new PullRefreshHandler() {
            @Override
            public void onRefreshBegin(PullRefreshFrame pullToRefreshLayout) {
                // Page 0 makes the next response replace the list instead of appending to it.
                pageIndex = 0;
                // Bumping the serial makes any case response still in flight from before this
                // refresh return without touching the adapter.
                caseRequestSerial++;
                caseListView.smoothScrollToPosition(0);
                // Turns load-more back on, since an earlier short or empty page may have ended it
                // with loadMoreEnd.
                caseAdapter.setEnableLoadMore(true);
                loadCaseList();
            }

            @Override
            public boolean checkCanDoRefresh(PullRefreshFrame pullToRefreshLayout, View content, View header) {
                // A pull starts a refresh only when the default check passes and the app bar is
                // fully expanded (offset 0).
                return super.checkCanDoRefresh(pullToRefreshLayout, content, header) && verticalOffset == 0;
            }
        });
        initAdapters();

    }

    private void initAdapters() {
        // banner
        bannerAdapter = new BaseQuickAdapter<CaseAlbumBean, BaseViewHolder>(R.layout.item_cases_list_banner) {
            @Override
            protected void convert(BaseViewHolder holder, CaseAlbumBean albumBean) {
                bindBanner(holder, albumBean);
            }

            protected void bindBanner(BaseViewHolder helper, CaseAlbumBean albumBean) {
                helper.setText(R.id.tv, albumBean.getTitle() + "");
                // A font colour string that Color.parseColor cannot parse throws here while
                // binding.
                helper.setTextColor(R.id.tv, Color.parseColor(albumBean.getFontColor()));
                JiaSimpleDraweeView img = helper.getView(R.id.img_banner);
                img.setImageUrl(albumBean.getImage().getUrl());
            }
        };
        bannerList.setAdapter(bannerAdapter);
        bannerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter and null-checked before its link is opened.
                CaseAlbumBean item = (CaseAlbumBean) bannerAdapter.getItem(position);
                if (item != null) {
                    WebNavigator.open(getContext(), item.getLink());
                    if (tracker != null) {
                        ObjectInfo objectInfo = new ObjectInfo();
                        // The banner position is tracked as the object id, and only when a tracker
                        // is present.
                        objectInfo.put("action_object_id", position);
                        tracker.trackEvent("design_case_list_banner_click", getPageName(), objectInfo);
                    }
                }
            }
        });


        // case list
        caseAdapter = new BaseQuickAdapter<CaseItemBean, BaseViewHolder>(R.layout.list_row_case_item_layout) {
            @Override
            protected void convert(BaseViewHolder holder, CaseItemBean caseBean) {
                bindCase(holder, caseBean);
            }

            protected void bindCase(BaseViewHolder helper, final CaseItemBean caseBean) {
                // Hides the divider for the first row only. indexOf does a linear, equals-based
                // search of mData on every bind.
                helper.setVisible(R.id.v_line, mData.indexOf(caseBean) != 0);
                JiaSimpleDraweeView img_show = helper.getView(R.id.img_show);
                img_show.setImageUrl(caseBean.getCaseCoverImage());
                helper.setText(R.id.tv_title, caseBean.getTitle());
                // Joins area, house type and style, skipping empty parts. For example "90m2",
                // "3BR", "Modern" gives "90m2 | 3BR | Modern". Type and style always carry a
                // leading " | ", so an empty area makes the text start with the separator.
                helper.setText(R.id.tv_label, new StringBuffer()
                        .append(TextUtils.isEmpty(caseBean.getArea()) ? "" : caseBean.getArea())
                        .append(TextUtils.isEmpty(caseBean.getHouseType()) ? "" : " | " + caseBean.getHouseType())
                        .append(TextUtils.isEmpty(caseBean.getHouseStyle()) ? "" : " | " + caseBean.getHouseStyle())
                        .toString());
                helper.setText(R.id.tv_looks, CountFormatter.format(caseBean.getPageView()));
                JiaSimpleDraweeView img_heard = helper.getView(R.id.img_heard);

                CollectView collectView = helper.getView(R.id.v_collect);
                // State and count come from the bean, so a recycled holder shows this row's
                // values.
                collectView.setCollectState(caseBean.isHasCollected());
                collectView.init(caseBean.getDesignCaseId() + "", 24);
                collectView.setText(CountFormatter.format(caseBean.getCollectCount()));

                View parent = helper.getView(R.id.parent);
                // The listener writes the new state and a count of ±1 back into the bean, so a row
                // rebound after scrolling keeps the change. For example, 41 becomes 42 on collect.
                collectView.setOnCollectedStateListener(new CollectView.OnCollectedStateListener() {
                    @Override
                    public void onCollected() {
                        caseBean.setHasCollected(true);
                        caseBean.setCollectCount(caseBean.getCollectCount() + 1);
                        collectView.setText(CountFormatter.format(caseBean.getCollectCount()));
                    }

                    @Override
                    public void onUncollected() {
                        caseBean.setHasCollected(false);
                        caseBean.setCollectCount(caseBean.getCollectCount() - 1);
                        collectView.setText(CountFormatter.format(caseBean.getCollectCount()));
                    }
                });

                ImageView imgType = helper.getView(R.id.img_type);
                // Reset on every bind because holders are reused. The 3D check runs after the
                // new-today check, so a case that is both shows the 3D icon.
                imgType.setVisibility(View.INVISIBLE);
                if (caseBean.isIsNewToday()) {
                    imgType.setVisibility(View.VISIBLE);
                    imgType.setBackgroundResource(R.drawable.icon_case_type_new);
                }
                if (caseBean.isIs3d()) {
                    imgType.setVisibility(View.VISIBLE);
                    imgType.setBackgroundResource(R.drawable.icon_case_type_3d);
                }

                img_heard.setImageUrl(caseBean.getDesignerPhotoUrl());
                helper.setText(R.id.tv_name, caseBean.getDesignerName());
            }
        };
        caseListView.setAdapter(caseAdapter);
        JiaLoadingView loadingView = new JiaLoadingView(this);
        // The loading view stays as the empty view until a response arrives; loadCaseList then
        // swaps in the empty-page layout if no data came.
        caseAdapter.setEmptyView(loadingView);
        // Load-more is requested when the list scrolls to within 5 items of its end.
        caseAdapter.setPreLoadNumber(5);
        caseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CaseItemBean caseItem = (CaseItemBean) caseAdapter.getItem(position);
                if (caseItem != null) {
                    startActivity(CaseDetailActivity.newIntent(CaseListActivity.this, caseItem.getDesignCaseId() + ""));
                }
            }
        });
        caseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Reuses loadCaseList with the current pageIndex, which the last successful page
                // already advanced.
                loadCaseList();
            }
        }, caseListView);
    }

    /**
     * A page with fewer records than this ends load-more.
     */
    final int pageSize = 10;

    /**
     * Reads pageIndex, sortType, labelParams and the session city at call time, so each request
     * reflects the latest selections.
     */
    HashMap<String, Object> buildRequestParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_index", pageIndex);
        map.put("page_size", pageSize);
        map.put("sort", sortType);
        map.put("city", UserSession.getCityCode());
        if (!labelParams.isEmpty()) {
            map.put("label_info_list", labelParams);
        }
        return map;
    }

    private void loadCaseList() {
        // Captures the serial at send time, so the callbacks can tell whether a refresh started
        // since.
        final int serial = caseRequestSerial;
        presenter.fetchCases(buildRequestParams(), new RemoteDataSource.RemoteResultCallback<CaseListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(CaseListEntity caseListEntity) {
                // Stale response, dropped. For example, a load-more sent with serial 3 returns
                // after a refresh moved the serial to 4.
                if (serial != caseRequestSerial) return;
                // The spinners stop whatever the status, before any data handling.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshComplete();
                }
                caseAdapter.loadMoreComplete();
                if ("success".equals(caseListEntity.getStatus())) {
                    // No records: on page 0 the list is cleared, on any page load-more ends, and
                    // pageIndex stays the same.
                    if (caseListEntity.getRecords() == null || caseListEntity.getRecords().isEmpty()) {
                        if (pageIndex == 0) {
                            caseAdapter.getData().clear();
                            caseAdapter.notifyDataSetChanged();
                        }
                        caseAdapter.loadMoreEnd();
                    } else {
                        // Page 0 replaces the data and a later page appends. For example, 23 cases
                        // arrive as 10, 10 and 3; the third page appends 3 records, ends load-more
                        // and leaves pageIndex at 3.
                        if (pageIndex == 0) {
                            caseAdapter.replaceData(caseListEntity.getRecords());
                            if (caseAdapter.getData().size() < pageSize) {
                                caseAdapter.loadMoreEnd();
                            }
                        } else {
                            caseAdapter.addData(caseListEntity.getRecords());
                            if (caseListEntity.getRecords().size() < pageSize) {
                                caseAdapter.loadMoreEnd();
                            }
                        }
                        pageIndex++;
                    }

                }
                // Runs after any response whose serial still matches, including a status other
                // than "success", which changes no data.
                if (caseAdapter.getData().size() == 0) caseAdapter.setEmptyView(R.layout.layout_case_list_empty_page);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                // Failure keeps pageIndex, so the next load-more asks for the same page again.
                if (serial != caseRequestSerial) return;
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshComplete();
                }
                caseAdapter.loadMoreComplete();
                if (caseAdapter.getData().size() == 0) caseAdapter.setEmptyView(R.layout.layout_case_list_empty_page);
            }
        });
    }

    private void loadLabels() {
        presenter.fetchLabels(new RemoteDataSource.RemoteResultCallback<CaseListLabelEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(CaseListLabelEntity caseListLabelEntity) {
                // selectBar is nulled in onDestroy, so this guards against a response that arrives
                // after the activity is gone.
                if (selectBar != null) {
                    bindLabelCategories(caseListLabelEntity.getLabelCategoryList());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {

            }
        });
    }

    @Override
    protected void loadData() {
        // The three requests are independent, and their callbacks may arrive in any order.
        loadLabels();
        loadBanners();
        loadCaseList();
    }

    private void loadBanners() {
        presenter.fetchBanners(new RemoteDataSource.RemoteResultCallback<CaseAlbumResultEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(CaseAlbumResultEntity caseAlbumResultEntity) {
                if ("success".equals(caseAlbumResultEntity.getStatus())) {
                    // Appends the records to any banners already held rather than replacing them.
                    bannerAdapter.addData(caseAlbumResultEntity.getRecords());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {

            }
        });
    }


    @OnClick({R.id.ibtn_back, R.id.ibtn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.ibtn_right:
                // Opens the collections screen when logged in and the phone login screen
                // otherwise.
                startActivity(UserSession.isLoggedIn() ? MyCollectionActivity.newIntent(this, 1) :
                        LoginByPhoneActivity.createIntent(this));
                break;
        }
    }

    /**
     * Each non-empty category gets an extra first label named "全部" and has its category id stamped
     * on every label; this changes the entity lists in place. The cache is overwritten only when
     * the server list is non-empty. The select bar is always fed from the cache, so a null or
     * empty list falls back to the categories saved last time.
     */
    public void bindLabelCategories(List<CaseListCategoryLabelEntity> caseListCategoryLabelEntities) {
        if (caseListCategoryLabelEntities != null && !caseListCategoryLabelEntities.isEmpty()) {
            for (int i = 0; i < caseListCategoryLabelEntities.size(); i++) {
                CaseListCategoryLabelEntity entity = caseListCategoryLabelEntities.get(i);
                List<CaseLabelBean> labels = entity.getLabelList();
                if (labels != null && !labels.isEmpty()) {
                    CaseLabelBean caseLabelBean = new CaseLabelBean();
                    caseLabelBean.setLabelName("全部");
                    labels.add(0, caseLabelBean);

                    for (CaseLabelBean label : labels) {
                        label.setCategoryId(entity.getId());
                    }
                }
            }
            FileUtils.saveCache(this, JsonUtils.toJson(caseListCategoryLabelEntities), labelsKey);
        }

        //读取本地
        String storeLabelJson = FileUtils.readString(this, labelsKey);
        if (!TextUtils.isEmpty(storeLabelJson)) {
            Gson gson = new Gson();
            // A TypeToken is needed because the generic list type is erased at runtime.
            Type type = new TypeToken<List<CaseListCategoryLabelEntity>>() {
            }.getType();
            List<CaseListCategoryLabelEntity> storeCaseListCategoryLabelEntities =
                    (List<CaseListCategoryLabelEntity>) (!(gson instanceof Gson) ? gson.fromJson(storeLabelJson, type)
                            : NBSGsonInstrumentation.fromJson((Gson) gson, storeLabelJson, type));
            // Only a non-empty parsed list replaces the select bar's data.
            if (storeCaseListCategoryLabelEntities != null && !storeCaseListCategoryLabelEntities.isEmpty()) {
                selectBar.setLabelData(storeCaseListCategoryLabelEntities);
            }

        }
    }

    @Override
    public void onTopBar() {
        appbar.setExpanded(false);
    }


    /**
     * Maps each filter type below 3 to its current label, so a later pick for the same type
     * replaces the earlier one.
     */
    HashMap<Integer, CaseLabelBean> selectedLabels = new HashMap<>();

    @Override
    public void onSelectValue(int type, CaseLabelBean caseLabelBean) {
        selectBar.initAnim(null, null);
        selectBar.setIndexValue(type, caseLabelBean.getLabelName());


        // Types below 3 are label filters; any other type is the sort choice, matched by label
        // name.
        if (type < 3) {
            labelParams.clear();
            selectedLabels.put(type, caseLabelBean);
            for (Map.Entry<Integer, CaseLabelBean> value : selectedLabels.entrySet()) {
                CaseLabelBean caseLabel = value.getValue();
                // Labels with id 0 add no filter. For example, type 0 → label 12 in category 3
                // plus type 1 → label 0 yields one entry, ("12", 3).
                if (caseLabel.getId() == 0) continue;
                labelParams.add(new CaseListParamsBean(caseLabel.getId() + "",
                        caseLabel.getCategoryId()));
            }
        } else {
            // A label name not listed below leaves sortType unchanged.
            switch (caseLabelBean.getLabelName()) {
                case "收藏最多":
                    sortType = 6;
                    break;
                case "最近更新":
                    sortType = 7;
                    break;
                case "默认排序":
                    sortType = 0;
                    break;
            }
        }
        // Asks the refresh layout to refresh; the handler set in initViews resets the page and
        // sends the request with the new params.
        refreshLayout.autoRefresh();
    }

    @Override
    public void labelSelectBarClose() {
        // The null check covers calls made after onDestroy cleared the field.
        if (selectBar != null) {
            selectBar.initAnim(null, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so late label callbacks hit the null checks in loadLabels and
        // labelSelectBarClose.
        selectBar = null;
        labelSelectView = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_case_list;
    }

    @Override
    public String getPageName() {
        return "page_design_case_list";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class setup is inside the traced span.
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
