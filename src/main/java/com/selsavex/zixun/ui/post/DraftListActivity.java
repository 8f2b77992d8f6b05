/*
 * Lists the user's post drafts page by page in a RecyclerView, and lets each row be edited or
 * deleted through a dialog. initPresenter creates the presenter and requests the first page. One
 * cached callback appends each non-empty page, moves pageIndex on and turns on load-more.
 * buildParams reports pageIndex with a page size of 10, and reaching the list end calls
 * onLoadMoreRequested, which runs the same load again. Editing opens the writer for a result, and
 * any RESULT_OK restarts paging from page 0.
 */
package com.selsavex.zixun.ui.post;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.post.PostItemBean;
import com.selsavex.zixun.model.post.PostListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseRecyclerViewActivity;
import com.selsavex.zixun.ui.post.contract.PostContract;
import com.selsavex.zixun.ui.post.presenter.DraftPresenter;
import com.selsavex.zixun.ui.post.fragment.DraftEditDialogFragment;
import com.selsavex.zixun.widget.recycler.CommonLoadMoreView;
import com.selsavex.zixun.widget.recycler.LinearItemDecoration;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.HashMap;

/**
 * 草稿箱列表
 */
@NBSInstrumented
public class DraftListActivity extends BaseRecyclerViewActivity<PostItemBean, DraftPresenter, BaseQuickAdapter<PostItemBean, BaseViewHolder>> implements BaseQuickAdapter.RequestLoadMoreListener, PostContract.PostListView {

    /**
     * Number of the next page to fetch: it starts at 0, rises by one after every non-empty page
     * and goes back to 0 only in onActivityResult.
     */
    private int pageIndex = 0;
    /**
     * Built on the first loadDrafts call and reused for every later page, so all loads share one
     * success path that branches on pageIndex.
     */
    private RemoteDataSource.RemoteResultCallback<PostListEntity, Error> draftsCallback;

    public static Intent createIntent(Context context) {
        return new Intent(context, DraftListActivity.class);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getString(R.string.drafts));
        mRecyclerView.addItemDecoration(new DraftItemDecoration(getResources(), R.color.color_e0e0e0, R.dimen.divider, R.dimen.dp12, 1));
        // Rows bind title, first content text and display time; only row_btn is registered as a
        // clickable child, which feeds the child-click listener below.
        adapter = new BaseQuickAdapter<PostItemBean, BaseViewHolder>(R.layout.list_row_draft_item_layout, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, PostItemBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, PostItemBean item) {
                holder.setText(R.id.row_title, item.getTitle());
                holder.setText(R.id.row_des, item.getFirstContentText());
                holder.setText(R.id.row_time, item.getDisplayTime());
                holder.addOnClickListener(R.id.row_btn);
            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                 // getItem returns null for a position outside the data list, so a stale click
                 // opens no dialog.
                 if (DraftListActivity.this.adapter.getItem(position) != null) {
                    showDraftEditDialog(position);
                }
            }
        });
        // Load-more stays off until a non-empty first page arrives, so an empty or failed first
        // load never shows the paging footer.
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new CommonLoadMoreView());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        // This empty view lasts only until the first response, which swaps in
        // layout_common_empty_page whether or not it has records.
        adapter.setEmptyView(getEmptyView());
    }

    /**
     * Both dialog actions look the draft up by the position captured at tap time, read when the
     * user picks edit or delete.
     */
    private void showDraftEditDialog(final int position) {
        DraftEditDialogFragment.newInstance(new DraftEditDialogFragment.DraftEditListener() {
            @Override
            public void onEdit() {
                Intent intent = NewWritePosterActivity.createDraftIntent(DraftListActivity.this, adapter.getItem(position).getId());
                // Request code 1000 brings the writer's result back to onActivityResult, where
                // RESULT_OK reloads from page 0.
                startActivityForResult(intent, 1000);
            }

            @Override
            public void onDelete() {
                deleteDraft(position);
            }
        }).show(getSupportFragmentManager(), "draft_edit");
    }

    @Override
    protected void initPresenter() {
        // The presenter must exist before loadDrafts, which calls into it straight away.
        presenter = new DraftPresenter(this);
        loadDrafts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK, whatever its request code, clears the page counter so the next response
        // replaces the list instead of appending; other results go to super.
        if (resultCode == RESULT_OK) {
            pageIndex = 0;
            loadDrafts();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void loadDrafts() {
        if (draftsCallback == null) {
            draftsCallback = new RemoteDataSource.RemoteResultCallback<PostListEntity, Error>() {
                @Override
                public void onRemoteResultSuccess(PostListEntity t) {
                    // On a non-empty page 0 the old rows are cleared first; then the records are
                    // appended and the counter moves on. Example: a first response of 10 records
                    // leaves 10 rows and pageIndex 1, so the next request carries page_index 1.
                    if (t.getRecords() != null && !t.getRecords().isEmpty()) {
                        if (pageIndex == 0) {
                            adapter.setEmptyView(R.layout.layout_common_empty_page);
                            adapter.setEnableLoadMore(true);
                            adapter.getData().clear();
                        }
                        adapter.loadMoreComplete();
                        adapter.addData(t.getRecords());
                        pageIndex++;
                    } else {
                        // If page 0 is empty, the list is emptied so the empty layout shows; an
                        // empty page at any index calls loadMoreEnd, so the adapter stops asking
                        // for more.
                        if (pageIndex == 0) {
                            adapter.setEmptyView(R.layout.layout_common_empty_page);
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        }
                        adapter.loadMoreEnd();
                    }
                }

                @Override
                public void onRemoteResultFail(Error error) {
                    // A failure only ends the footer's loading state; pageIndex is unchanged, so
                    // the next load asks for the same page again.
                    if (adapter != null) {
                        adapter.loadMoreComplete();
                    }
                }
            };
        }
        presenter.loadDrafts(draftsCallback);
    }

    /**
     * Shows progress, then asks the presenter to delete by the draft's id; on success only the row
     * at that position is removed locally, with no reload.
     */
    private void deleteDraft(int position) {
        showProgress();
        PostItemBean itemBean = adapter.getItem(position);
        presenter.deleteDraft(new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity data) {
                adapter.remove(position);
            }

            @Override
            public void onRemoteResultFail(Error error) {

            }
        }, itemBean.getId());
    }

    @Override
    public HashMap buildParams() {
        // Reads pageIndex at call time with a fixed size of 10; after three non-empty pages the
        // next request carries page_index 3.
        HashMap params = new HashMap();
        params.put("page_index", pageIndex);
        params.put("page_size", 10);
        return params;
    }

    @Override
    public void onLoadMoreRequested() {
        loadDrafts();
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // These lifecycle overrides only wrap the super calls with tracing hooks: begin hooks run
        // before super and end hooks after, so moving super changes what each hook measures.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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

    /**
     * Gives the inherited divider offset to every row except the last two adapter positions.
     * Example: with an item count of 12, positions 10 and 11 return early and keep the zero rect
     * that RecyclerView passes in.
     */
    public static class DraftItemDecoration extends LinearItemDecoration {

        public DraftItemDecoration(Resources res, int dividerColorId, int heightId, int paddingId, int orientation) {
            super(res, dividerColorId, heightId, paddingId, orientation);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildLayoutPosition(view) >= parent.getAdapter().getItemCount() - 2) {
                return;
            }
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
