/*
 * initViews creates the presenter for the subclass's list type and binds the label row, the
 * picture list and the pull handler; initData then loads the labels and the first page. The
 * presenter builds each page request by calling back into getRequestParams, so pageIndex and
 * filters at the moment of the call decide which page comes. refresh restarts at page 0 and bumps
 * listGeneration, which makes loadPage drop answers to older requests. onDestroy deletes the cache
 * file written when a picture was tapped.
 */
package com.selsavex.zixun.ui.meitu.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.selsavex.common.pullrefresh.PtrHandler;
import com.selsavex.common.pullrefresh.PullRefreshFrame;
import com.selsavex.common.pullrefresh.PullRefreshHandler;
import com.selsavex.common.pullrefresh.PullToRefreshLayoutCommon;
import com.selsavex.zixun.model.meitu.LabelBean;
import com.selsavex.zixun.model.meitu.LabelCategoryBean;
import com.selsavex.zixun.model.meitu.LabelListEntity;
import com.selsavex.zixun.model.meitu.MeituListEntity;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.ui.meitu.adapter.MeituListAdapter;
import com.selsavex.zixun.ui.meitu.presenter.MeituListContract;
import com.selsavex.zixun.ui.meitu.presenter.MeituListPresenter;
import com.selsavex.zixun.utils.FileUtils;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * One tab of the gallery: a row of labels to filter by (at most one per category; a tap picks a
 * label or drops it) over a two-column list of pictures, ten a page, with pull-to-refresh and
 * load-more. A tap on a picture hands the loaded list, through a cache file, to the screen that
 * shows it.
 */
public abstract class MeituListFragment extends BaseFragment<MeituListPresenter> implements MeituListContract.BankBindView {

    protected static final int PAGE_SIZE = 10;

    protected RecyclerView labelRecycler;
    protected RecyclerView recyclerView;
    protected PullToRefreshLayoutCommon refreshLayout;
    protected MeituListAdapter adapter;
    protected BaseQuickAdapter<LabelBean, BaseViewHolder> labelAdapter;

    /**
     * Holds at most one label per category name, which toggleFilter enforces; a subclass may add
     * starting labels before initViews runs, and the labels are sent by name.
     */
    protected ArrayList<LabelBean> filters = new ArrayList<>();
    /**
     * The page asked for next; it advances after each page that brought pictures.
     */
    protected int pageIndex = 0;
    /**
     * Bumped by each refresh. loadPage keeps the value current when it sends its request and
     * ignores the answer once the two differ. Example: page 2 is loading at generation 1 and the
     * user taps a label; generation becomes 2, and the late page 2 is neither appended to the new
     * list nor allowed to move pageIndex.
     */
    private int listGeneration;
    /**
     * The cache file that the list is handed on in, one per fragment.
     */
    protected final String fileName = UUID.randomUUID().toString();
    /**
     * Set once the list has been written, so onDestroy only removes a file this fragment created.
     */
    private boolean listCached;

    /**
     * One of MeituListPresenter's TYPE_ values.
     */
    protected abstract int getListType();

    /**
     * Opens the picture at the position; the loaded list is in the cache file fileName.
     */
    protected abstract void openItem(int position, MeituListEntity.MeituBean item);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meitu_list;
    }

    @Override
    protected void initViews() {
        labelRecycler = (RecyclerView) findViewById(R.id.label_recycler);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (PullToRefreshLayoutCommon) findViewById(R.id.refresh_layout);
        // Made here, before initData calls loadLabels and refresh; the subclass's type chooses
        // which label and search requests it sends.
        presenter = new MeituListPresenter(this, getListType());

        labelAdapter = new BaseQuickAdapter<LabelBean, BaseViewHolder>(R.layout.item_meitu_label) {
            @Override
            protected void convert(BaseViewHolder helper, final LabelBean item) {
                TextView labelView = helper.getView(R.id.tv_label);
                labelView.setText(item.getLabelName());
                // Worked out from filters on each bind; toggleFilter's notifyDataSetChanged
                // rebinds every chip, so a replaced label in the same category loses its
                // highlight.
                boolean selected = indexOfFilter(item) >= 0;
                labelView.setSelected(selected);
                labelView.setTextColor(ContextCompat.getColor(labelView.getContext(), selected ? R.color.color_ee2d1b : R.color.color_333333));
                labelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleFilter(item);
                    }
                });
            }
        };
        labelAdapter.bindToRecyclerView(labelRecycler);

        adapter = new MeituListAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                MeituListEntity.MeituBean item = adapter.getItem(position);
                if (item != null) {
                    // The whole loaded list is written, overwriting the file from any earlier tap,
                    // so position indexes the same list in the opened screen.
                    FileUtils.saveCache(getContext(), new Gson().toJson(adapter.getData()), fileName);
                    listCached = true;
                    openItem(position, item);
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex already points past the last page that brought pictures, so this asks
                // for the following page with the current filters.
                loadPage();
            }
        }, recyclerView);

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PullRefreshFrame frame, View content, View header) {
                return PullRefreshHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PullRefreshFrame frame) {
                refresh();
            }
        });
    }

    @Override
    protected void initData() {
        presenter.loadLabels(new RemoteResultCallback<LabelListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(LabelListEntity result) {
                // Labels arrive grouped by category. Each is stamped with its category's id and
                // name, which indexOfFilter and toggleFilter compare, and a null category or label
                // list is skipped. A failure leaves the label row empty.
                List<LabelBean> labels = new ArrayList<>();
                if (result.getCategories() != null) {
                    for (LabelCategoryBean category : result.getCategories()) {
                        if (category == null || category.getLabelList() == null) {
                            continue;
                        }
                        for (LabelBean label : category.getLabelList()) {
                            label.setCategoryId(category.getId());
                            label.setCategoryName(category.getName());
                            labels.add(label);
                        }
                    }
                }
                labelAdapter.setNewData(labels);
            }

            @Override
            public void onRemoteResultFail(Error error) {
            }
        });
        // Starts the first page at once, without waiting for the labels to arrive.
        refresh();
    }

    /**
     * A label of a category already filtered by replaces that category's label; the selected
     * label itself is dropped. The list reloads from its first page.
     */
    private void toggleFilter(LabelBean label) {
        // Example: filters holds A1 of category A. Tapping A2 finds no match, the loop removes A1
        // because it shares the category, and A2 is added. Tapping A2 again removes it and leaves
        // filters empty. The loop runs backwards so that removing an entry skips none.
        int index = indexOfFilter(label);
        if (index >= 0) {
            filters.remove(index);
        } else {
            for (int i = filters.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(filters.get(i).getCategoryName(), label.getCategoryName())) {
                    filters.remove(i);
                }
            }
            filters.add(label);
        }
        labelAdapter.notifyDataSetChanged();
        refresh();
    }

    private int indexOfFilter(LabelBean label) {
        for (int i = 0; i < filters.size(); i++) {
            // Labels are matched by label name and category name rather than by object, so labels
            // from a reloaded label list still count as selected.
            if (TextUtils.equals(filters.get(i).getLabelName(), label.getLabelName())
                    && TextUtils.equals(filters.get(i).getCategoryName(), label.getCategoryName())) {
                return i;
            }
        }
        return -1;
    }

    protected void refresh() {
        // Reset before loadPage because the presenter reads pageIndex through getRequestParams
        // while it builds the request.
        pageIndex = 0;
        listGeneration++;
        loadPage();
    }

    private void loadPage() {
        final int generation = listGeneration;
        presenter.loadMeituList(new RemoteResultCallback<MeituListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(MeituListEntity result) {
                if (generation != listGeneration) {
                    return;
                }
                // Only a pull leaves the layout refreshing; a refresh from a label tap or from
                // initData has nothing to complete.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshComplete();
                }
                List<MeituListEntity.MeituBean> records = result.getRecords();
                // Page 0 replaces the list, so a new filter never mixes with old pictures; an
                // empty first page shows the empty layout.
                if (pageIndex == 0) {
                    adapter.setNewData(records);
                    if (records == null || records.isEmpty()) {
                        adapter.setEmptyView(R.layout.layout_common_empty_page);
                    }
                } else if (records != null) {
                    adapter.addData(records);
                }
                // Example: 25 pictures in all arrive as pages of 10, 10 and 5. After the third
                // page the adapter holds 25, which is not fewer than getTotalRecords, so loading
                // more ends. An empty or missing page ends it too.
                if (records == null || records.isEmpty() || result.getTotalRecords() <= adapter.getData().size()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                // pageIndex advances only after a page with pictures, so after a failed page the
                // next load request asks for that same page again.
                if (records != null && !records.isEmpty()) {
                    pageIndex++;
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                if (generation != listGeneration) {
                    return;
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshComplete();
                }
                // Marks the load-more row as failed, even when the first page is the one that
                // failed.
                adapter.loadMoreFail();
            }
        });
    }

    /**
     * page_index, page_size and the names of the labels filtered by ("labels").
     */
    @Override
    public HashMap getRequestParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_index", pageIndex);
        params.put("page_size", PAGE_SIZE);
        ArrayList<String> labels = new ArrayList<>();
        for (LabelBean filter : filters) {
            labels.add(filter.getLabelName());
        }
        params.put("labels", labels);
        return params;
    }

    @Override
    public HashMap getHeaderParams() {
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("needCache", true);
        return headers;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listCached) {
            FileUtils.removeCache(getContext(), fileName);
        }
    }
}
