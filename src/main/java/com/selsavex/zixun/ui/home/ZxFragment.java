/*
 * Runs a company-listing screen: a banner carousel, a grid of shortcut icons, a paged company list
 * and a bar of three filter tabs (area, sort, tag filters) whose panels all reuse the one
 * filterView under a cover. initData creates the presenter and starts the banner, filter and first
 * company loads, using companyList, kkView and companyAdapter, so initViews must have run before
 * it. Choices land in selectedArea, selectedSort and selectedFilters; reloadCompanies then
 * restarts paging at page 1, and loadCompanies sends those choices plus the current coordinates,
 * dropping replies that a newer request has superseded. A city change event clears every choice
 * and repeats the three loads.
 */
package com.selsavex.zixun.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.selsavex.common.dialog.AlertDialogBuilder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.common.pullrefresh.PullRefreshFrame;
import com.selsavex.common.pullrefresh.PtrHandler;
import com.selsavex.common.pullrefresh.PullToRefreshLayoutCommon;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.CityManager;
import com.selsavex.zixun.event.CityChangeEvent;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.util.permission.PermissionHelper;
import com.selsavex.zixun.model.city.CityInfo;
import com.selsavex.zixun.model.home.zx.BannerItem;
import com.selsavex.zixun.model.home.zx.BannerList;
import com.selsavex.zixun.model.home.zx.CompanyEntity;
import com.selsavex.zixun.model.home.zx.FilterEntity;
import com.selsavex.zixun.model.home.zx.FilterItem;
import com.selsavex.zixun.model.home.zx.ZxCompanyListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.WomCompanyWebActivity;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.ui.base.BaseFragmentV4;
import com.selsavex.zixun.ui.home.zx.ZxContract;
import com.selsavex.zixun.ui.home.zx.ZxSearchPresenter;
import com.selsavex.zixun.ui.meitu.MeituListActivity;
import com.selsavex.zixun.widget.MaxHeightRecyclerView;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.recycler.CommonLoadMoreView;
import com.qjzx.o2o.R;
import com.segment.analytics.ObjectInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ZxFragment extends BaseFragmentV4<ZxSearchPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, ZxContract.View2 {
    /**
     * Coordinates sent with each company request; seeded from CityManager and overwritten whenever
     * a location fix arrives in locate.
     */
    private double latitude;
    private double longitude;
    private String cityPinyin;
    /**
     * 1-based page of the company list; onLoadMoreRequested increments it before loading and a
     * failed later page steps it back.
     */
    private int pageNo = 1;
    /**
     * Incremented by every loadCompanies call; a callback whose captured number no longer matches
     * ignores its reply, so only the latest request updates the list.
     */
    private int requestSeq;
    /**
     * Inflated once in initViews and appended to the adapter only when a later page comes back
     * empty; removed again at the start of each load.
     */
    private View footerView;

    /**
     * The tab whose panel is open, or null when the cover is hidden; used to restore its arrow and
     * to detect a second click on the same tab.
     */
    private CheckedTextView currentFilterTab;

    /**
     * Null until the filter request succeeds, and reset to null on a city change; tab clicks while
     * it is null only retry the load.
     */
    private FilterEntity filterEntity;
    /**
     * Null means the whole city; the inserted 全城 item has a null tagId and maps back to null when
     * picked.
     */
    private FilterItem selectedArea;
    /**
     * Null means the default order, which the sort panel and labels treat the same as the 口碑排序
     * item.
     */
    private FilterItem selectedSort;
    /**
     * Applied tag filters keyed by group (shop, house, service), so at most one item per group is
     * kept.
     */
    private HashMap<String, FilterItem> selectedFilters;
    /**
     * Working copy edited inside the filter panel; it reaches selectedFilters only when the accept
     * button is pressed.
     */
    private HashMap<String, FilterItem> tempFilters;
    private OnItemClickListener areaItemListener;
    private OnItemClickListener sortItemListener;
    private OnItemClickListener shopItemListener;
    private BaseQuickAdapter<CompanyEntity, BaseViewHolder> companyAdapter;
    /**
     * Last fix from locate; stays null until a location callback arrives, which decides whether
     * choosing 距离优先 must first request a location.
     */
    private BDLocation currentLocation;

    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.company_list)
    RecyclerView companyList;
    @BindView(R.id.kk_view)
    RecyclerView kkView;

    @BindView(R.id.filterBottomSpace)
    View filterBottomSpace;
    @BindView(R.id.filterView)
    MaxHeightRecyclerView filterView;
    @BindView(R.id.areaTv)
    CheckedTextView areaTv;
    @BindView(R.id.sortTv)
    CheckedTextView sortTv;
    @BindView(R.id.filterTv)
    CheckedTextView filterTv;
    @BindView(R.id.cover)
    ConstraintLayout coverView;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.group_other)
    Group group4Other;
    @BindView(R.id.group_shanghai)
    Group group4Shanghai;
    @BindView(R.id.filterButtonGroup)
    Group filterButtonGroup;
    @BindView(R.id.no_company_cover)
    View noCompanyCover;
    @BindView(R.id.group_filter)
    Group filterGroup;
    @BindView(R.id.tv_loc_refresh)
    View btnLocRefresh;
    @BindView(R.id.iv_refresh)
    ImageView icRefresh;
    @BindView(R.id.tv_location)
    TextView locationTv;
    @BindView(R.id.group_loc)
    Group locGroup;
    @BindView(R.id.root_view)
    View rootView;
    @BindView(R.id.ic_ksbj)
    TextView mKsbjView;
    @BindView(R.id.pull_to_refresh_view)
    PullToRefreshLayoutCommon pullToRefreshLayout;

    /**
     * Maps each tile view id to a tracked event and a page, substituting the current city code for
     * the {city} placeholder; the picture tile opens an activity instead.
     */
    @OnClick({R.id.iv_tuku, R.id.iv_sjs, R.id.iv_sjs_small, R.id.tv_join, R.id.iv_gsb_small, R.id.iv_qjb, R.id.iv_qjb_small, R.id.ic_ksbj})
    void tileClicked(View view) {
        if (view.getId() == R.id.iv_sjs || view.getId() == R.id.iv_sjs_small) {
            tracker.trackEvent("zx_jxsjs_banner_click", getPageName(), null);
            WebNavigator.open(getActivity(), "https://h5.m.home-portal.example/zx/shop/shejishi/{city}/".replace("{city}", getCity()));
        } else if (view.getId() == R.id.iv_qjb_small || view.getId() == R.id.iv_qjb) {
            tracker.trackEvent("zx_qjb_banner_click", getPageName(), null);
            WebNavigator.open(getActivity(), "https://h5.m.home-portal.example/zx/weixin/baozhang/");
        } else if (view.getId() == R.id.iv_gsb_small) {
            tracker.trackEvent("zx_zxgs_banner_click", getPageName(), null);
            WebNavigator.open(getActivity(), "https://h5.m.home-portal.example/zx/shop/board/{city}/".replace("{city}", getCity()));
        } else if (view.getId() == R.id.tv_join) {
            WebNavigator.open(getActivity(), "https://h5.m.home-portal.example/zx/page/zhaoshang/");
        } else if (view.getId() == R.id.iv_tuku) {
            startActivity(MeituListActivity.createIntent(getActivity()));
        } else if (view.getId() == R.id.ic_ksbj) {
            tracker.trackEvent("zx_bj_icon_click", getPageName(), null);
            WebNavigator.open(getActivity(), "https://h5.m.home-portal.example/zx/page/ysbj/{city}/".replace("{city}", getCity()));
        }
    }

    /**
     * Forces a fresh fix via the permission flow; with refresh true, locate spins the icon and
     * reloads the list once the fix arrives.
     */
    @OnClick(R.id.tv_loc_refresh)
    void refreshLocation() {
        requestLocation(true);
    }

    /**
     * Reset only clears the working copy and redraws the panel, leaving applied filters untouched
     * until accept, which replaces selectedFilters wholesale, closes the panel and reloads from
     * page 1.
     */
    @OnClick({R.id.btn_reset, R.id.filter_accept})
    void filterBtnClicked(View view) {
        if (view.getId() == R.id.btn_reset) {
            tempFilters.clear();
            filterView.getAdapter().notifyDataSetChanged();
        } else {
            selectedFilters.clear();
            selectedFilters.putAll(tempFilters);
            closeFilter();
            reloadCompanies();
        }
    }

    /**
     * Handles a tab click: collapses the previous tab, closes the panel if the same tab was
     * clicked again, otherwise shows the cover, locks the app bar and fills filterView with the
     * matching panel.
     */
    @OnClick({R.id.filterTv, R.id.areaTv, R.id.sortTv})
    void areaTvClicked(CheckedTextView clickedTab) {
        if (clickedTab.getId() == R.id.cover) {
            closeFilter();
            return;
        }

        // （没有选中的）冻结上一次点击的tab的状态
        if (currentFilterTab != null) {
            // Reusing the old right drawable's bounds keeps the swapped arrow the same size; this
            // expects each tab to already carry a right compound drawable.
            Drawable drawableRight = getActivity().getResources().getDrawable(R.mipmap.ic_filter_arrow_down);
            drawableRight.setBounds(currentFilterTab.getCompoundDrawables()[2].getBounds());
            currentFilterTab.setCompoundDrawables(null, null, drawableRight, null);
            currentFilterTab.setChecked(false);
        }

        // A second click on the open tab acts as a toggle: the arrow was already reset above, so
        // closing is all that remains.
        if (currentFilterTab == clickedTab) {
            closeFilter();
            return;
        }

        // Filters are still loading or failed; the click is spent on a retry and the tab stays
        // closed.
        if (filterEntity == null) {
            ToastUtils.show("筛选项目正在初始化...");
            loadFilterData();
            return;
        }

        refreshFilterLabels();

        // The header is collapsed and dragging disabled only on the first opening; switching
        // between tabs while the cover is up skips this block.
        if (coverView.getVisibility() != View.VISIBLE) {
            coverView.setVisibility(View.VISIBLE);
            // 设置最小高度，禁止自动滑上去
            collapsingToolbar.setMinimumHeight(ScreenUtils.dp(46));
            locGroup.setVisibility(View.GONE);
            // 马上更新header状态
            appBarLayout.setExpanded(false, true);
            setAppBarDraggable(false);
        }

        // 选中点击的tab
        clickedTab.setChecked(true);

        // 记录当前打开的tab
        currentFilterTab = clickedTab;

        Drawable drawableRight = getActivity().getResources().getDrawable(R.mipmap.ic_filter_arrow_up);
        drawableRight.setBounds(clickedTab.getCompoundDrawables()[2].getBounds());
        clickedTab.setCompoundDrawables(null, null, drawableRight, null);

        // Reset per opening: each panel turns back on only the parts it needs, such as the bottom
        // space for area or the buttons for tag filters.
        filterBottomSpace.setVisibility(View.GONE);
        filterButtonGroup.setVisibility(View.GONE);
        // Each show method adds a fresh touch listener, so the old ones are dropped here to keep
        // only the open panel's click handling active.
        filterView.removeOnItemTouchListener(areaItemListener);
        filterView.removeOnItemTouchListener(sortItemListener);
        filterView.removeOnItemTouchListener(shopItemListener);

        // At most one decoration is added per opening (area and tag panels add one, sort adds
        // none), so removing index 0 clears the previous panel's spacing.
        if (filterView.getItemDecorationCount() > 0)
            filterView.removeItemDecorationAt(0);

        // Caps the panel at the root height less 76 dp; the tag-filter branch below uses 98 dp
        // instead, since that panel also shows filterButtonGroup.
        filterView.setMaxHeight(rootView.getHeight() - ScreenUtils.dp(76));

        if (clickedTab.getId() == R.id.areaTv)
            showAreaPanel();
        else if (clickedTab.getId() == R.id.sortTv)
            showSortPanel();
        else {
            filterView.setMaxHeight(rootView.getHeight() - ScreenUtils.dp(98));
            showFilterPanel();
        }
    }

    /**
     * Also bound to the cover, so tapping outside the panel closes it; restores the down arrow,
     * hides the cover, re-enables app-bar dragging and redraws the tab labels from the applied
     * state.
     */
    @OnClick(R.id.cover)
    public void closeFilter() {
        if (currentFilterTab != null) {
            // 冻结上一次点击的tab的状态
            Drawable drawableRight = getActivity().getResources().getDrawable(R.mipmap.ic_filter_arrow_down);
            drawableRight.setBounds(currentFilterTab.getCompoundDrawables()[2].getBounds());
            currentFilterTab.setCompoundDrawables(null, null, drawableRight, null);
            currentFilterTab = null;
        }

        coverView.setVisibility(View.GONE);
        // 取消应该恢复原来的拖动能力
        setAppBarDraggable(true);
        currentFilterTab = null;
        // Labels recomputed from selectedArea, selectedSort and selectedFilters, which also
        // restores the header minimum height and location row that opening a tab changed.
        refreshFilterLabels();
    }

    /**
     * Builds the tag panel: a flat list of group headers and items in a four-column grid, with
     * selections toggled in tempFilters.
     */
    private void showFilterPanel() {
        // 展示选中的筛选项并记录，并非立即应用，点击确认按钮后才应用筛选项，清除时只清空tempFilters
        tempFilters.clear();
        tempFilters.putAll(selectedFilters);

        filterButtonGroup.setVisibility(View.VISIBLE);

        // Clicking a selected item clears its group; clicking another item in the same group
        // replaces it, because the map is keyed by group. Headers have a null tagId and are
        // ignored.
        filterView.addOnItemTouchListener(shopItemListener = new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                FilterItem item = (FilterItem) ((BaseQuickAdapter) filterView.getAdapter()).getItem(position);

                if (item == null || item.tagId == null)
                    return;

                if (item.equals(tempFilters.get(item.group)))
                    tempFilters.remove(item.group);
                else
                    tempFilters.put(item.group, item);

                filterView.getAdapter().notifyDataSetChanged();
            }
        });

        ((GridLayoutManager) filterView.getLayoutManager()).setSpanCount(4);

        // Type 1 rows are headers (null tagId) and type 0 rows are selectable items, each with its
        // own layout.
        final BaseQuickAdapter adapter = new BaseQuickAdapter<FilterItem, BaseViewHolder>(null) {
            {
                setMultiTypeDelegate(new MultiTypeDelegate<FilterItem>() {
                    {
                        registerItemType(0, R.layout.item_zx_filter_area_item);
                        registerItemType(1, R.layout.item_zx_filter_other_title);
                    }

                    @Override
                    protected int getItemType(FilterItem entity) {
                        return getFilterItemType(entity);
                    }

                    protected int getFilterItemType(FilterItem filterItem) {
                        int itemType = 0;
                        if (filterItem.tagId == null)
                            itemType = 1;
                        return itemType;
                    }
                });
            }

            @Override
            protected void convert(BaseViewHolder helper, FilterItem item) {
                bindFilterItem(helper, item);
            }

            // Headers are bound unchecked; items are checked when they equal the entry held for
            // their group in tempFilters.
            protected void bindFilterItem(BaseViewHolder helper, FilterItem item) {
                helper.setText(R.id.title, item.tagName);

                if (item.tagId == null) {
                    helper.setChecked(R.id.title, false);
                    return;
                }

                helper.setChecked(R.id.title, item.equals(tempFilters.get(item.group)));
            }
        };

        filterView.setAdapter(adapter);
        // Items take one of the four spans and headers take all four, so each group starts on a
        // new row.
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            if (adapter.getItemViewType(position) == 0)
                return 1;
            else
                return 4;
        });

        // Spreads spacing evenly over the columns. With spacing 40 px and 4 spans, perItemWidth is
        // 50; columns 0 to 3 get left/right offsets of 40/10, 30/20, 20/30 and 10/40, giving 40 at
        // both edges and 40 between items. Headers just get top and left spacing.
        filterView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int spacing = ScreenUtils.dp(13);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                if (layoutManager != null) {
                    if (layoutManager.getItemViewType(view) == 0) {
                        // The span index is used, not the adapter position, because the full-width
                        // headers shift positions off the column grid.
                        int column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() % layoutManager.getSpanCount();

                        outRect.top = spacing;
                        float perItemWidth = spacing * 1.0f * (layoutManager.getSpanCount() + 1) / layoutManager.getSpanCount();

                        outRect.left = Math.round(spacing * (column + 1) - column * perItemWidth);
                        outRect.right = Math.round(perItemWidth * (column + 1) - spacing * (column + 1));
                    } else {
                        outRect.top = spacing;
                        outRect.left = spacing;
                    }
                }
            }
        });

        // The header strings are constant display titles with a null tagId; the item lists come
        // from the loaded filter data and were tagged with their group in onFilterLoaded.
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(null, "装修类型"));
        items.addAll(filterEntity.data.shopTypes);
        items.add(new FilterItem(null, "装修房型"));
        items.addAll(filterEntity.data.houseTypes);
        items.add(new FilterItem(null, "服务保障"));
        items.addAll(filterEntity.data.services);
        adapter.setNewData(items);
    }

    /**
     * Builds the one-column sort list; picking an entry applies it at once and closes the panel.
     */
    private void showSortPanel() {
        ((GridLayoutManager) filterView.getLayoutManager()).setSpanCount(1);

        filterView.addOnItemTouchListener(sortItemListener = new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An entry with a null tagId stands for the default order and is stored as null.
                selectedSort = (FilterItem) ((BaseQuickAdapter) filterView.getAdapter()).getItem(position);
                if (selectedSort.tagId == null)
                    selectedSort = null;

                filterView.getAdapter().notifyDataSetChanged();

                closeFilter();

                // Distance sorting needs coordinates: with no fix yet, the reload is left to the
                // location callback after permission is granted rather than done here.
                if (selectedSort != null) {
                    // 修改了排序方式
                    if ("距离优先".equals(selectedSort.tagName) && currentLocation == null) {
                        // 要在距离优先的情况下请求定位并刷新
                        requestLocation(true);
                        return;
                    }
                }

                reloadCompanies();
            }
        });

        BaseQuickAdapter adapter = new BaseQuickAdapter<FilterItem, BaseViewHolder>(R.layout.item_zx_filter_sort_item, filterEntity.data.others) {
            @Override
            protected void convert(BaseViewHolder helper, FilterItem item) {
                bindFilterItem(helper, item);
            }

            // The entry equal to selectedSort is checked; with no selection, the 口碑排序 entry shows
            // as checked because it is the default.
            protected void bindFilterItem(BaseViewHolder helper, FilterItem item) {
                helper.setText(R.id.title, item.tagName);
                if (item.equals(selectedSort))
                    helper.setChecked(R.id.title, true);
                else if ("口碑排序".equals(item.tagName) && selectedSort == null)
                    helper.setChecked(R.id.title, true);
                else
                    helper.setChecked(R.id.title, false);
            }
        };

        filterView.setAdapter(adapter);
    }

    /**
     * Builds the four-column district grid; a pick applies immediately, closes the panel and
     * reloads from page 1.
     */
    private void showAreaPanel() {
        ((GridLayoutManager) filterView.getLayoutManager()).setSpanCount(4);

        filterView.addOnItemTouchListener(areaItemListener = new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedArea = (FilterItem) ((BaseQuickAdapter) filterView.getAdapter()).getItem(position);
                if (selectedArea.tagId == null)
                    selectedArea = null;

                filterView.getAdapter().notifyDataSetChanged();

                closeFilter();

                reloadCompanies();
            }
        });

        filterBottomSpace.setVisibility(View.VISIBLE);

        // Same even-spacing formula as the tag panel, but the column comes from the adapter
        // position, which works because every item here spans one column.
        filterView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int spacing = ScreenUtils.dp(13);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                if (layoutManager != null) {
                    int column = parent.getChildLayoutPosition(view) % layoutManager.getSpanCount();

                    outRect.top = spacing;
                    float perItemWidth = spacing * 1.0f * (layoutManager.getSpanCount() + 1) / layoutManager.getSpanCount();

                    outRect.left = Math.round(spacing * (column + 1) - column * perItemWidth);
                    outRect.right = Math.round(perItemWidth * (column + 1) - spacing * (column + 1));
                }
            }
        });
        filterView.setAdapter(new BaseQuickAdapter<FilterItem, BaseViewHolder>(R.layout.item_zx_filter_area_item, filterEntity.data.districts) {
            @Override
            protected void convert(BaseViewHolder helper, FilterItem item) {
                bindFilterItem(helper, item);
            }

            protected void bindFilterItem(BaseViewHolder helper, FilterItem item) {
                helper.setText(R.id.title, item.tagName);
                // With no area chosen, the inserted 全城 item (null tagId) is the checked one.
                helper.setChecked(R.id.title, item.equals(selectedArea) || item.tagId == null && selectedArea == null);
            }
        });
    }

    /**
     * Tabs are marked checked only for a non-default choice: a real area, a sort other than 口碑排序,
     * or any tag filter. Distance sorting also raises the header minimum height from 46 to 86 dp
     * and shows the location row.
     */
    private void refreshFilterLabels() {
        areaTv.setChecked(selectedArea != null && !TextUtils.isEmpty(selectedArea.tagId));
        areaTv.setText(selectedArea == null ? "区域" : selectedArea.tagName);

        sortTv.setChecked(selectedSort != null && !TextUtils.isEmpty(selectedSort.tagId) && !("口碑排序".equals(selectedSort.tagName)));
        sortTv.setText(selectedSort == null ? "口碑排序" : selectedSort.tagName);

        filterTv.setChecked(!selectedFilters.isEmpty());

        if (selectedSort != null && "距离优先".equals(selectedSort.tagName)) {
            collapsingToolbar.setMinimumHeight(ScreenUtils.dp(86));
            locGroup.setVisibility(View.VISIBLE);
        } else {
            collapsingToolbar.setMinimumHeight(ScreenUtils.dp(46));
            locGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Installs a new drag callback each call; it does nothing if the app bar's layout params carry
     * no AppBarLayout.Behavior.
     */
    private void setAppBarDraggable(boolean draggable) {
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();

        if (behavior != null)
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    return draggable;
                }
            });
    }

    @Override
    protected void initViews() {
        // Indicator points start hidden; showBanner turns them on only when more than one banner
        // arrives.
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        banner.setPointViewVisible(false);
        banner.startTurning(5000L);

        ViewGroup indicator = banner.getLoPageTurningPoint();
        if (indicator != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
            layoutParams.rightMargin = ScreenUtils.dp(10);

            indicator.setLayoutParams(layoutParams);
        }

        // 设置kk图片间距
        kkView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        kkView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int spacing = ScreenUtils.dp(12);
            private int itemWidth = 58;
            private int maxWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dp(44);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

                int position = parent.getChildLayoutPosition(view);
                if (layoutManager != null) {
                    int itemCount = layoutManager.getSpanCount();

                    int column = position % itemCount;

                    int validWidth = maxWidth - ScreenUtils.dp(itemCount * itemWidth);

                    // Divides by itemCount - 1, so this relies on more than one span; the kk grid
                    // is set to 4.
                    outRect.set(Math.round(validWidth * 1f / itemCount * column / (itemCount - 1)), position < itemCount ? 0 : spacing, 0, 0);
                }
            }
        });

        kkView.setHasFixedSize(true);
        kkView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips positions without a ZxKkItem; the event carries the position as its object
                // id and the link gets the current city code.
                if (adapter.getItem(position) == null || !(adapter.getItem(position) instanceof ZxKkItem)) {
                    return;
                }

                ZxKkItem item = (ZxKkItem)adapter.getItem(position);
                tracker.trackEvent("zx_icon_click", getPageName(), new ObjectInfo().putObjectId(String.valueOf(position)));
                WebNavigator.open(getActivity(), item.link.replace("{city}", getCity()));
            }
        });

        // 设置公司列表
        filterView.setNestedScrollingEnabled(false);
        filterView.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        companyList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        companyList.setItemViewCacheSize(10);

        // Binds one company row; star drawables and spacings are created once per adapter rather
        // than per row.
        companyAdapter = new BaseQuickAdapter<CompanyEntity, BaseViewHolder>(R.layout.item_fragment_zx_company, null) {
            final Drawable starYellow = getResources().getDrawable(R.mipmap.ic_star_zx_koubei_yellow);
            final Drawable starGray = getResources().getDrawable(R.mipmap.ic_star_zx_koubei_gray);

            final int spacingSmall = ScreenUtils.dp(4);
            final int spacingLarge = ScreenUtils.dp(12);

            @Override
            protected void convert(BaseViewHolder helper, CompanyEntity item) {
                bindCompanyItem(helper, item);
            }

            protected void bindCompanyItem(BaseViewHolder helper, CompanyEntity company) {
                ((JiaSimpleDraweeView) helper.getView(R.id.logo)).setImageUrl(company.list.shopLogo);

                helper.setText(R.id.name, company.list.shopName.trim());
                helper.setText(R.id.distance, buildCompanyHint(company));

                // The koubei shortcut row and its child-click targets are shown only under the
                // default 口碑排序 order.
                if (selectedSort == null || ("口碑排序".equals(selectedSort.tagName))) {
                    helper.setGone(R.id.row_icon, true);
                    helper.addOnClickListener(R.id.distance);
                    helper.addOnClickListener(R.id.row_icon);
                } else {
                    helper.setGone(R.id.row_icon, false);
                }

                // setGone here shows the view when the condition is true and hides it otherwise.
                helper.setGone(R.id.tag_top_ten, company.list.isTopten == 1);
                helper.setGone(R.id.tag_quan, company.list.quan);
                helper.setGone(R.id.tag_cu, company.list.cu);

                int[] stars = new int[]{
                        R.id.star1,
                        R.id.star2,
                        R.id.star3,
                        R.id.star4,
                        R.id.star5
                };

                // Stars and rate are hidden when goodPercent is zero or less. Otherwise the
                // integer part of koubeiStar, capped at five, picks the yellow stars: 3.7 gives
                // three yellow and two gray.
                if (company.goodPercent <= 0) {
                    helper.getView(R.id.gp_rate).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.gp_rate).setVisibility(View.VISIBLE);

                    int i = 0;
                    for (; i < (int) company.list.koubeiStar && i < stars.length; i++) {
                        helper.setImageDrawable(stars[i], starYellow);
                    }

                    for (; i < stars.length; i++) {
                        helper.setImageDrawable(stars[i], starGray);
                    }

                    helper.setText(R.id.tv_rate, company.goodPercent + "%");
                }

                helper.setText(R.id.tv_al, String.valueOf(company.list.caseQty));
                helper.setText(R.id.tv_sjs, String.valueOf(company.list.designerQty));
                helper.setText(R.id.tv_gz, String.valueOf(company.list.constructionCount));

                TagFlowLayout tagView = helper.getView(R.id.tag_view);
                if (company.list.medalTag != null && company.list.medalTag.size() > 0) {
                    tagView.setVisibility(View.VISIBLE);
                    tagView.setAdapter(new TagAdapter<String>(company.list.medalTag) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zx_company_tag, parent, false);
                            TextView textView = view.findViewById(R.id.tv_name);
                            textView.setText(s);
                            return view;
                        }
                    });
                } else {
                    tagView.setVisibility(View.GONE);
                }

                Group caseGroupView = helper.getView(R.id.caseGroup);
                // Case images are shown only when at least three covers exist, and exactly the
                // first three are used.
                if (company.list.casesCoverImg != null && company.list.casesCoverImg.size() > 2) {
                    caseGroupView.setVisibility(View.VISIBLE);
                    int[] images = new int[] {
                            R.id.img_case1,
                            R.id.img_case2,
                            R.id.img_case3
                    };

                    for (int i = 0; i < 3; ++i) {
                        ((JiaSimpleDraweeView)helper.getView(images[i])).setImageUrl(company.list.casesCoverImg.get(i));
                    }
                } else {
                    caseGroupView.setVisibility(View.GONE);
                }
            }
        };

        // The loading view acts as the empty view until the first data change; the observer below
        // then swaps in the real empty layout.
        companyAdapter.setEmptyView(new JiaLoadingView(companyList.getContext()));
        companyAdapter.setLoadMoreView(new ZxLoadMoreView());
        companyAdapter.setOnLoadMoreListener(this, companyList);

        // 首次数据变化后把加载中视图换成空列表视图
        companyAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (companyAdapter.getEmptyView() != null) {
                    View child = ((ViewGroup)companyAdapter.getEmptyView()).getChildAt(0);
                    if (child != null && child.getId() == R.id.zx_company_emtpy) {
                        return;
                    }
                }
                companyAdapter.setEmptyView(R.layout.layout_zx_company_list_emtpy);
                companyAdapter.getEmptyView().findViewById(R.id.tv_clean_filter).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cleanFilter(v);
                    }
                });
                companyAdapter.getEmptyView().findViewById(R.id.tv_join).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openJoinPage(v);
                    }
                });
            }

            final void openJoinPage(View v) {
                WebNavigator.open(getActivity(), "https://h5.m.home-portal.example/zx/page/zhaoshang/");
            }

            // Clearing from the empty view drops all choices and reloads page 1, unlike the panel
            // reset that touches only tempFilters.
            final void cleanFilter(View v) {
                resetFilters();
                reloadCompanies();
            }
        });

        companyList.setAdapter(companyAdapter);
        // Row clicks open the shop page by shopId; clicks on the koubei row or hint open the
        // koubei page sliding in from the bottom. Those child clicks are registered only under the
        // default sort.
        companyList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CompanyEntity company = (CompanyEntity) adapter.getItem(position);
                WebNavigator.open(getActivity(), String.format("http://m.home-portal.example/zx/shop/%s/", company.list.shopId));
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.row_icon || view.getId() == R.id.distance) {
                    CompanyEntity company = (CompanyEntity) adapter.getItem(position);
                    startActivity(WomCompanyWebActivity.createIntent(getContext(), String.format("http://h5.m.home-portal.example/zx/shop/%s_koubei/", company.list.shopId)));
                    getActivity().overridePendingTransition(R.anim.anim_in_from_bottom, 0);
                }
            }
        });

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_zx_company_list, null, false);
        footerView.findViewById(R.id.tv_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openJoinPage(v);
            }
        });

        locGroup.setVisibility(View.GONE);

        // Manual pull is disabled and checkCanDoRefresh returns false; the layout only shows a
        // refresh state that reloadCompanies starts and the company callbacks finish.
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PullRefreshFrame frame) {
            }

            @Override
            public boolean checkCanDoRefresh(PullRefreshFrame frame, View content, View header) {
                return false;
            }
        });

        updateGroupVisibility();
    }

    /**
     * Shanghai gets its own tile group; every other city code shows the general group.
     */
    private void updateGroupVisibility() {
        group4Other.setVisibility("shanghai".equals(getCity()) ? View.GONE : View.VISIBLE);
        group4Shanghai.setVisibility("shanghai".equals(getCity()) ? View.VISIBLE : View.GONE);
    }

    /**
     * The row hint depends on the sort: koubei score by default, distance only when distanceNum is
     * 100 or less, review count for 点评最多, otherwise empty.
     */
    private String buildCompanyHint(CompanyEntity company) {
        if (selectedSort == null || ("口碑排序".equals(selectedSort.tagName))) {
            return "口碑 " + company.list.koubei;
        } else if ("距离优先".equals(selectedSort.tagName)) {
            if (company.distanceNum <= 100)
                return "距离 " + company.distance;
        } else if ("点评最多".equals(selectedSort.tagName)) {
            return "点评 " + company.list.totalNum;
        }
        return "";
    }

    /**
     * Clears applied choices and redraws labels but does not reload; callers reload themselves.
     */
    private void resetFilters() {
        selectedArea = null;
        selectedSort = null;
        selectedFilters.clear();

        refreshFilterLabels();
    }

    /**
     * Both sh and other map to shanghai, so city-specific URLs and the Shanghai tile group treat
     * them alike.
     */
    @Override
    public String getCity() {
        String city = UserSession.getCityCode();
        return "sh".equals(city) || "other".equals(city) ? "shanghai" : city;
    }

    @Override
    protected void initData() {
        // The maps must exist before reloadCompanies runs, since loadCompanies and
        // updateEmptyState read selectedFilters.
        presenter = new ZxSearchPresenter(this);
        selectedFilters = new HashMap<>();
        tempFilters = new HashMap<>();

        cityPinyin = getCity();

        CityManager cityManager = CityManager.getInstance();
        latitude = cityManager.getLatitude();
        longitude = cityManager.getLongitude();

        loadBanners();
        loadFilterData();
        reloadCompanies();

        // Shortcut entries come from three parallel resource arrays; an entry whose icon resource
        // is 0 falls back to loading iconUrl.
        kkView.setAdapter(new BaseQuickAdapter<ZxKkItem, BaseViewHolder>(R.layout.item_zx_kk, ZxKkItem.loadEntries(getActivity(),
                R.array.zx_kk_name, R.array.zx_kk_icon, R.array.zx_kk_link)) {
            @Override
            protected void convert(BaseViewHolder helper, ZxKkItem item) {
                bindKkItem(helper, item);
            }

            protected void bindKkItem(BaseViewHolder helper, ZxKkItem item) {
                helper.setText(R.id.title, item.title);
                if (item.iconRes == 0)
                    ((JiaSimpleDraweeView) helper.getView(R.id.icon)).setImageUrl(item.iconUrl);
                else
                    ((JiaSimpleDraweeView) helper.getView(R.id.icon)).setImageResource(item.iconRes);
            }
        });
    }

    final void openJoinPage(View v) {
        WebNavigator.open(getActivity(), "https://h5.m.home-portal.example/zx/page/zhaoshang/");
    }

    /**
     * On success the filter data is stored and adjusted in place: a 全城 entry with a null tagId is
     * put first among districts, and each tag item gets its group key so selections can be stored
     * one per group.
     */
    private void loadFilterData() {
        ((ZxSearchPresenter) presenter).loadFilters(new RemoteDataSource.RemoteResultCallback<FilterEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(FilterEntity filterEntity) {
                onFilterLoaded(filterEntity);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                onFilterError(error);
            }

            public void onFilterLoaded(FilterEntity entity) {
                if (entity.isSuccess()) {
                    filterEntity = entity;
                    filterEntity.data.districts.add(0, new FilterItem(null, "全城"));

                    for (FilterItem item : filterEntity.data.shopTypes)
                        item.group = "shop";

                    for (FilterItem item : filterEntity.data.houseTypes)
                        item.group = "house";

                    for (FilterItem item : filterEntity.data.services)
                        item.group = "service";
                } else {
                    ToastUtils.show("获取数据失败");
                }
            }

            public void onFilterError(Error error) {
                ToastUtils.show("获取数据失败");
            }
        });
    }

    /**
     * A failed or unsuccessful reply passes null, which hides the banner.
     */
    private void loadBanners() {
        ((ZxSearchPresenter) presenter).loadBanners(new RemoteDataSource.RemoteResultCallback<BannerList, Error>() {
            @Override
            public void onRemoteResultSuccess(BannerList data) {
                onBannersLoaded(data);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                onBannersError(error);
            }

            public void onBannersLoaded(BannerList data) {
                if (data.isSuccess()) {
                    showBanner(data.banner);
                } else {
                    showBanner((List<BannerItem>) null);
                }
            }

            public void onBannersError(Error error) {
                showBanner((List<BannerItem>) null);
            }
        });
    }

    /**
     * Acts only when the new city's pinyin differs from the stored one; then it clears the filter
     * data and all choices, updates the tile groups and repeats the banner, filter and company
     * loads.
     */
    @Override
    protected void onEvent(Object eventData) {
        if (eventData instanceof CityChangeEvent) {
            CityChangeEvent event = (CityChangeEvent) eventData;

            if (event.getCityInfo() != null) {
                CityInfo cityInfo = event.getCityInfo();

                if (!cityInfo.pinyin.equals(cityPinyin)) {
                    System.out.println("<<<<< city changed:" + cityInfo.pinyin);
                    cityPinyin = cityInfo.pinyin;
                    filterEntity = null;
                    resetFilters();
                    updateGroupVisibility();
                    loadBanners();
                    loadFilterData();
                    reloadCompanies();
                }
            }
        }
    }

    /**
     * Updates the location text and stored coordinates without reloading the list, and starts the
     * ticker at once.
     */
    @Override
    public void onResume() {
        super.onResume();

        locate(false);
        mKsbjView.postDelayed(ticker, 0L);
    }

    /**
     * Writes a random value below 10000 with two decimals into the ksbj view every 500 ms until
     * onPause removes it.
     */
    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            double count = Math.random() * 10000;
            mKsbjView.setText(String.format(Locale.getDefault(),"%4.2f", count));
            mKsbjView.postDelayed(this, 500);
        }
    };

    /**
     * Closing the panel here keeps the cover and app-bar lock from persisting while the screen is
     * away.
     */
    @Override
    public void onPause() {
        super.onPause();
        closeFilter();
        mKsbjView.removeCallbacks(ticker);
    }

    /**
     * Request code 1 identifies this permission request; only a grant leads to locate. When the
     * user chose not to be asked again, a dialog offers the settings intent.
     */
    private void requestLocation(boolean refresh) {
        PermissionHelper.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, 1, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                locate(refresh);
            }

            @Override
            public void onDenied() {

            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void onNeverAskAgain(Intent intent) {
                new AlertDialogBuilder(getActivity())
                        .builder()
                        .setMessage("您好，我们需要使用您的位置权限\n点击前往设置页面开启")
                        .setPositiveButton(R.string.confirm, v -> startActivity(intent))
                        .setNegativeButton(R.string.cancel, null)
                        .setCancelable(false)
                        .show();
            }
        });
    }

    /**
     * Coordinates are first reset to the last saved values so requests made before the fix still
     * carry a position. The callback stores the fix in CityManager; with refresh true it also
     * stops the spinner, re-enables the button and reloads page 1.
     */
    private void locate(boolean refresh) {
        if (refresh) {
            btnLocRefresh.setEnabled(false);
            icRefresh.clearAnimation();
            RotateAnimation rotate = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(1000);
            rotate.setRepeatMode(Animation.RESTART);
            rotate.setRepeatCount(Animation.INFINITE);
            icRefresh.startAnimation(rotate);
        }
        locationTv.setText("定位中...");
        CityManager cityManager = CityManager.getInstance();
        latitude = cityManager.getLatitude();
        longitude = cityManager.getLongitude();
        cityManager.requestLocation(bdLocation -> {
            latitude = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
            cityManager.setLatitude(latitude);
            cityManager.setLongitude(longitude);
            cityManager.save();
            currentLocation = bdLocation;
            if (bdLocation.getAddrStr() == null) {
                locationTv.setText("获取位置信息失败");
            } else {
                locationTv.setText("我在：" + bdLocation.getAddrStr());
            }
            System.out.println("<<<<<< loc:" + bdLocation.getAddrStr());

            if (refresh) {
                icRefresh.clearAnimation();
                btnLocRefresh.setEnabled(true);
                reloadCompanies();
            }
        });
    }

    /**
     * Null or empty input hides the banner; null also returns before pages are set. Clicks open
     * the item's link and are tracked with the position when a tracker exists.
     */
    private void showBanner(List<BannerItem> banners) {
        banner.setVisibility(banners == null || banners.size() <= 0 ? View.GONE : View.VISIBLE);

        if (banners == null)
            return;

        banner
                .setPages(ZxBannerHolder::new, banners)
                .setOnItemClickListener(position -> {
                    BannerItem bannerItem = banners.get(position);
                    WebNavigator.open(getContext(), bannerItem.link);
                    if (tracker != null) {
                        ObjectInfo objectInfo = new ObjectInfo();
                        objectInfo.put("action_object_id", position);
                        tracker.trackEvent("banner_click", getPageName(), objectInfo);
                    }
                });

        // Looping, indicators and auto-turning are only used for several banners; a single banner
        // gets looping off and no indicator.
        if (banners.size() > 1) {
            banner.setPointViewVisible(true);
            banner.setPageIndicator(new int[]{R.drawable.gray_indicator, R.drawable.dark_indicator});
            banner.startTurning(5 * 1000L);
            ViewGroup indicator = banner.getLoPageTurningPoint();
            if (indicator.getChildCount() > 1) {
                for (int i = 0; i < indicator.getChildCount(); i++)
                    indicator.getChildAt(i).setPadding(ScreenUtils.dp(6), 0, 0, 0);
            }
        } else {
            banner.setCanLoop(false);
            banner.setPointViewVisible(false);
            banner.setPointViewVisible(false);
        }
    }

    @Override
    protected String getPageName() {
        return "tab_zhuangxiu";
    }

    /**
     * Called by the adapter at the list end; the page is advanced first and stepped back by the
     * callbacks on failure.
     */
    @Override
    public void onLoadMoreRequested() {
        pageNo++;
        loadCompanies();
    }

    /**
     * Starts over at page 1, scrolls to the top and shows the refresh state that the reply will
     * clear.
     */
    private void reloadCompanies() {
        pageNo = 1;
        companyList.scrollToPosition(0);

        // 更新状态
        pullToRefreshLayout.autoRefresh();

        loadCompanies();
    }

    /**
     * The house-type filter is sent on its own and removed from the other tag filters; each
     * request captures a new sequence number so an earlier slower reply cannot overwrite a newer
     * one.
     */
    private void loadCompanies() {
        FilterItem house = selectedFilters == null ? null : selectedFilters.get("house");
        List<FilterItem> others = selectedFilters == null ? null : new ArrayList<>(selectedFilters.values());

        if (others != null)
            others.remove(house);

        companyAdapter.removeFooterView(footerView);
        final int seq = ++requestSeq;
        ((ZxSearchPresenter) presenter).loadCompanies(pageNo, latitude, longitude, selectedArea, selectedSort, house, others, new RemoteDataSource.RemoteResultCallback<ZxCompanyListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(ZxCompanyListEntity zxCompanyListEntity) {
                onCompaniesLoaded(zxCompanyListEntity);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                onCompaniesError(error);
            }

            public void onCompaniesLoaded(ZxCompanyListEntity data) {
                if (seq != requestSeq)
                    return;
                if (pullToRefreshLayout.isRefreshing())
                    pullToRefreshLayout.refreshComplete();

                // Page 1 replaces the data and later pages append. An empty page ends load-more;
                // on page 1 it clears the list so the empty view shows, on later pages it appends
                // footerView after any existing footers.
                if (data.isSuccess()) {
                    if (data.result != null && data.result.size() > 0) {
                        if (pageNo == 1) {
                            companyAdapter.setNewData(data.result);
                        } else {
                            companyAdapter.addData(data.result);
                            companyAdapter.loadMoreComplete();
                        }
                    } else {
                        companyAdapter.loadMoreEnd(true);
                        if (pageNo == 1) {
                            companyAdapter.setNewData(null);
                        } else {
                            companyAdapter.addFooterView(footerView, companyAdapter.getFooterLayoutCount());
                        }
                    }
                } else {
                    // A failed response on a later page sets the load-more fail state and steps
                    // the page back, while page 1 shows the fail state.
                    if (pageNo == 1) {
                        companyAdapter.loadMoreFail();
                    } else {
                        pageNo--;
                        companyAdapter.loadMoreFail();
                    }
                }

                updateEmptyState();
            }

            // On page 1 the list is only redrawn, keeping what it had; a later page steps pageNo
            // back and shows the load-more fail state.
            public void onCompaniesError(Error error) {
                if (seq != requestSeq)
                    return;
                if (pullToRefreshLayout != null && pullToRefreshLayout.isRefreshing()) {
                    pullToRefreshLayout.refreshComplete();
                }

                if (companyAdapter != null) {
                    if (pageNo == 1) {
                        companyAdapter.notifyDataSetChanged();
                    } else {
                        pageNo--;
                        companyAdapter.loadMoreFail();
                    }
                }

                updateEmptyState();
            }
        });
    }

    /**
     * Acts only on an unfiltered first page: no companies at all hides the tiles and filter bar
     * and shows the no-company cover with header height 0, while any data restores them.
     */
    private void updateEmptyState() {
        if (pageNo == 1 && selectedArea == null && selectedSort == null && selectedFilters.size() == 0) {
            if (companyAdapter.getData().size() == 0) {
                noCompanyCover.setVisibility(View.VISIBLE);
                group4Other.setVisibility(View.GONE);
                group4Shanghai.setVisibility(View.GONE);
                filterGroup.setVisibility(View.GONE);
                collapsingToolbar.setMinimumHeight(0);
            } else {
                collapsingToolbar.setMinimumHeight(ScreenUtils.dp(46));
                updateGroupVisibility();
                filterGroup.setVisibility(View.VISIBLE);
                noCompanyCover.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Points the adapter's load-more states (loading, failed, ended) at views in the screen's own
     * load-more layout.
     */
    class ZxLoadMoreView extends CommonLoadMoreView {
        @Override
        public int getLayoutId() {
            return R.layout.layout_zx_company_load_more_view;
        }

        @Override
        protected int getLoadingViewId() {
            return R.id.load_more_loading_view;
        }

        @Override
        protected int getLoadFailViewId() {
            return R.id.load_more_load_fail_view;
        }

        @Override
        protected int getLoadEndViewId() {
            return R.id.load_more_load_end_view;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zx_company;
    }

    static class ZxKkItem {
        final String title;
        final String link;
        final int iconRes;
        final String iconUrl;

        ZxKkItem(String title, String link, int icon) {
            this.title = title;
            this.link = link;
            this.iconRes = icon;
            this.iconUrl = null;
        }

        /**
         * Builds one entry per index up to the shortest of the three arrays; a missing icon
         * resource reads as 0. The typed array is recycled after reading.
         */
        static List<ZxKkItem> loadEntries(Context context, int nameRes, int iconRes, int linkRes) {
            List<ZxKkItem> items = new ArrayList<>();

            String[] names = context.getResources().getStringArray(nameRes);
            String[] links = context.getResources().getStringArray(linkRes);
            TypedArray icons = context.getResources().obtainTypedArray(iconRes);

            int minLength = Math.min(names.length, Math.min(links.length, icons.length()));
            for (int i = 0; i < minLength; ++i) {
                items.add(new ZxKkItem(names[i], links[i], icons.getResourceId(i, 0)));
            }

            icons.recycle();

            return items;
        }
    }

    /**
     * Holds the single view it inflates; UpdateUI sizes the image to a 75:23 ratio, so a height of
     * 300 px gives a width of 978 px.
     */
    static class ZxBannerHolder implements com.bigkoo.convenientbanner.holder.Holder<BannerItem> {
        private View bannerView;

        @Override
        public View createView(Context context) {
            bannerView = LayoutInflater.from(context).inflate(R.layout.layout_ad_corner_banner, null, false);
            return bannerView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerItem data) {
            if (data != null) {
                JiaSimpleDraweeView draweeView = bannerView.findViewById(R.id.cover_image);

                int height = ScreenUtils.dp(100);
                // banner图尺寸是75/23
                draweeView.setLayoutParams(new ViewGroup.LayoutParams((int) (height * 75f / 23), height));
                draweeView.setImageUrl(data.img);
            }
        }
    }
}
