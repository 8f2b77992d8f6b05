/*
 * Shows a paged list of users fetched through the presenter's loadFollows, with load-more at the
 * list end. Requests go out with buildParams() at startup, on each load-more and after returning
 * from the category screen. Replies arrive through onRemoteResultSuccess or onRemoteResultFail and
 * are passed to showUsers or showError. pageIndex is the shared cursor: at zero a reply replaces
 * the list and hides the loading view, and each reply that brings records advances it by one.
 * follows is the same list the adapter displays, so every change to it is paired with an adapter
 * notify call.
 */
package com.selsavex.zixun.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.home.qijiahao.RecmdUserBean;
import com.selsavex.zixun.model.home.qijiahao.RecmdUserEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.home.daren.DarenCategoryPresenter;
import com.selsavex.zixun.ui.home.daren.DarenContract;
import com.selsavex.zixun.ui.home.daren.DarenListAdapter;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.recycler.LinearItemDecoration;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 关注列表
 */
@NBSInstrumented
public class MyFollowsActivity extends BaseActivity<DarenCategoryPresenter> implements RemoteDataSource.RemoteResultCallback, DarenContract.DarenCallback {

    /**
     * Looked up by id in initViews rather than bound, so it is null until initViews has run.
     */
    private RecyclerView recyclerView;

    /**
     * Built over follows; its load-more callback drives paging.
     */
    DarenListAdapter adapter;

    /**
     * Zero-based index of the next page to request; buildParams sends it as page_index.
     */
    private int pageIndex = 0;

    @BindView(R.id.more_daren)
    View moreDarenView;

    @BindView(R.id.loading_view)
    JiaLoadingView loadingView;

    @BindView(R.id.empty_layout)
    View emptyView;

    /**
     * Backing list handed to the adapter; showUsers changes it in place, so the adapter sees every
     * change without a new list.
     */
    List<RecmdUserBean> follows = new ArrayList<>();


    @OnClick(R.id.more_daren)
    void toMoreDaren() {
        // Request code 1000 makes onActivityResult reload the list from page zero when this screen
        // returns.
        startActivityForResult(DarenCategotyActivity.createIntent(getContext()), 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follows;
    }

    @Override
    protected void initPresenter() {
        presenter = new DarenCategoryPresenter(this);
        ((DarenCategoryPresenter) presenter).loadFollows(buildParams(), this);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, MyFollowsActivity.class);
    }


    @Override
    protected void initViews() {
        setToolbarBackgroundColor(R.color.color_white);
        setToolbarTitleColor(R.color.color_text_black);
        setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_nav));
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        setToolbarTitle("我的关注");

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new LinearItemDecoration(getResources(), R.color.color_white, R.dimen.dp40, 1));
        adapter = new DarenListAdapter(R.layout.layout_userinfo_item, follows);
        adapter.bindToRecyclerView(recyclerView);

        // Fires when the list reaches its end. The request uses the current pageIndex, which
        // showUsers has already moved past the last page that brought records.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ((DarenCategoryPresenter) presenter).loadFollows(buildParams(), MyFollowsActivity.this);
            }
        }, recyclerView);

        findViewById(R.id.to_attention_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The cursor is reset before leaving; onActivityResult resets it again and reloads
                // when the screen returns.
                pageIndex = 0;
                startActivityForResult(DarenCategotyActivity.createIntent(getContext()), 1000);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onRemoteResultFail(Object errorCode) {
        showError((Error) errorCode);
    }


    @Override
    public void onRemoteResultSuccess(Object data) {
        RecmdUserEntity result = (RecmdUserEntity) data;
        showUsers(result);
    }

    /**
     * Merges one page into follows and updates the adapter and empty state. Example: with
     * pageIndex 1, 10 rows and 4 new records, oldLength is 10, length is 4,
     * notifyItemRangeInserted(10, 4) runs and pageIndex becomes 2. A null or empty page calls
     * loadMoreEnd and leaves pageIndex unchanged; on page 0 it also leaves follows empty, so the
     * empty view shows.
     */
    public void showUsers(RecmdUserEntity result) {
        // Clears the adapter's loading state before deciding whether more pages exist.
        adapter.loadMoreComplete();
        if (pageIndex == 0) {
            follows.clear();
            loadingView.setVisibility(View.GONE);
        }
        // Read after any clear, so it is the insertion position for this page's rows.
        int oldLength = follows.size();
        List<RecmdUserBean> results =  result.getRecords();
        int length = 0;
        if (results != null && !results.isEmpty()) {
            length = results.size();
            follows.addAll(results);
        } else {
            adapter.loadMoreEnd();
        }
        // A first page replaced every row, so only a full refresh fits there; later pages insert
        // just the new range.
        if (pageIndex == 0) {
            adapter.notifyDataSetChanged();
        } else if (length > 0) {
            adapter.notifyItemRangeInserted(oldLength, length);
        }

        // Only a page with records advances the cursor, so a following load-more asks for the same
        // page again.
        if (length > 0) {
            pageIndex++;
        }

        // The empty view shows whenever follows holds no rows, including after a first page with
        // no records.
        if (follows.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            moreDarenView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * The loading state ends; a failed first page also shows the empty view, whose button reloads
     * the list on return. pageIndex is unchanged, so the next load-more retries the same page.
     */
    public void showError(Error error) {
        adapter.loadMoreComplete();
        if (pageIndex == 0) {
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            ToastUtils.show("网络异常");
        }
    }

    /**
     * Built fresh for each request from the current pageIndex, so pageIndex must be set before
     * this is called; page_size is fixed at 10.
     */
    public HashMap<String, Object> buildParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_index", pageIndex);
        params.put("page_size", 10);
        return params;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code from request 1000 triggers the reload, including a cancelled return.
        switch (requestCode) {
            case 1000:
                // Reload the list from the first page after returning from the follow screen
                pageIndex = 0;
                // Scrolls to the top before the first page replaces the rows.
                recyclerView.scrollToPosition(0);
                ((DarenCategoryPresenter) presenter).loadFollows(buildParams(), MyFollowsActivity.this);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate and ends after it, so creation is measured between
        // the two calls.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported first, then handled as usual by the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end hooks bracket the superclass call to time it.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // The begin and end hooks bracket super.onResume to time it.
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
        // The stop is recorded before the superclass call, with no end hook afterwards.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
