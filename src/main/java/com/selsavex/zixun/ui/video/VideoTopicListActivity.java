/*
 * Shows a paged list of video topics under a fixed header. page holds the zero-based page last
 * asked for; pull-to-refresh sets it to 0 and the result replaces the list, while load-more
 * increments it and the result is appended. The shared callback ends load-more once the row count
 * reaches the server's total, and on any failure during load-more it steps page back so a retry
 * asks for the same page. Tapping a topic opens VideoTopicDetailActivity for its id.
 */
package com.selsavex.zixun.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.common.pullrefresh.PullRefreshFrame;
import com.selsavex.common.pullrefresh.PullRefreshHandler;
import com.selsavex.common.pullrefresh.PullToRefreshLayoutCommon;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.utils.TextEllipsisUtils;
import com.selsavex.zixun.model.video.VideoTopicEntity;
import com.selsavex.zixun.model.video.VideoTopicListResult;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.video.presenter.VideoContract;
import com.selsavex.zixun.ui.video.presenter.VideoPresenter;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.recycler.CommonLoadMoreView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

/**
 * 视频话题列表
 */
@NBSInstrumented
public class VideoTopicListActivity extends BaseActivity<VideoPresenter> implements VideoContract.VideoView {
    @BindView(R.id.loading_view)
    JiaLoadingView loadingView;
    @BindView(R.id.refresh_layout)
    PullToRefreshLayoutCommon refreshLayoutCommon;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    BaseQuickAdapter<VideoTopicEntity, BaseViewHolder> adapter;
    /**
     * Zero-based index of the page last requested; refresh, load-more and the result callback all
     * read or change it, and the callback's replace-or-append choice depends on it.
     */
    private int page = 0;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, VideoTopicListActivity.class);
        return intent;
    }

    @OnClick({R.id.iv_share, R.id.iv_back})
    public void onViewClicked(View view) {
        if (R.id.iv_back == view.getId()) {
            finish();
        } else if (R.id.iv_share == view.getId()) {
        }
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseQuickAdapter<VideoTopicEntity, BaseViewHolder>(R.layout.item_video_topic_list) {
            // Margins in pixels: 10dp above the first topic row and 14.5dp above every other row,
            // computed once per adapter.
            final int firstItemTopMargin = ScreenUtils.dp(10), itemTopMargin = ScreenUtils.dp(14.5f);

            @Override
            protected void convert(BaseViewHolder helper, VideoTopicEntity item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, VideoTopicEntity item) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
                // position 0 is the header view
                if (helper.getAdapterPosition() == 1) {
                    // Params are reset only when the margin differs, and both branches run because
                    // recycled views can move between the first row and later rows.
                    if (lp.topMargin != firstItemTopMargin) {
                        lp.setMargins(lp.leftMargin, firstItemTopMargin, lp.rightMargin, lp.bottomMargin);
                        helper.itemView.setLayoutParams(lp);
                    }
                } else {
                    if (lp.topMargin != itemTopMargin) {
                        lp.setMargins(lp.leftMargin, itemTopMargin, lp.rightMargin, lp.bottomMargin);
                        helper.itemView.setLayoutParams(lp);
                    }
                }
                helper.setText(R.id.tv_title, item.getTitle());
                TextEllipsisUtils.setEllipsizeLines((TextView) helper.getView(R.id.tv_desc), 3);
                helper.setText(R.id.tv_desc, item.getDescription());
                // The video count is shown with a fixed suffix appended.
                helper.setText(R.id.tv_count, item.getVideoCount() + "个");
                ((JiaSimpleDraweeView) helper.getView(R.id.iv_logo)).setImageUrl(item.getSmallCoverImageUrl());
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoTopicEntity entity = (VideoTopicEntity) adapter.getItem(position);
                Intent intent = VideoTopicDetailActivity.createIntent(VideoTopicListActivity.this, String.valueOf(entity.getId()));
                startActivity(intent);
            }
        });
        // The header becomes adapter position 0, which is why the margin check above looks for
        // position 1; inflating with a null parent means the root's own layout params from the XML
        // are not applied.
        adapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.item_video_topic_list_top, null));
        adapter.setLoadMoreView(new CommonLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; if it fails, the callback steps it
                // back.
                page++;
                loadTopics();
            }
        }, recyclerView);
        refreshLayoutCommon.setPtrHandler(new PullRefreshHandler() {
            @Override
            public void onRefresh(PullRefreshFrame frame) {
                // Resetting to 0 makes handleResult replace the list instead of appending to it.
                page = 0;
                loadTopics();
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new VideoPresenter(this);
        // The presenter must exist before loadTopics casts and calls it; page starts at 0, so the
        // first result replaces the list.
        loadTopics();
    }

    /**
     * Requests page `page` with ten records per page; the callback reads page again when the
     * result arrives, not the value it had when the request was sent.
     */
    private void loadTopics() {
        ((VideoPresenter) presenter).loadTopicList(new RemoteDataSource.RemoteResultCallback() {
            @Override
            public void onRemoteResultFail(Object obj) {
                Error error = (Error) obj;
                handleError(error);
            }

            @Override
            public void onRemoteResultSuccess(Object obj) {
                VideoTopicListResult result = (VideoTopicListResult) obj;
                handleResult(result);
            }

            public void handleResult(VideoTopicListResult result) {
                refreshLayoutCommon.refreshComplete();
                loadingView.setVisibility(View.GONE);
                if (result.isSuccess()) {
                    // Page 0 replaces the data, so a refresh drops rows from earlier pages; any
                    // later page is appended after them.
                    if (page == 0) {
                        adapter.setNewData(result.records);
                    } else {
                        adapter.addData(result.records);
                    }
                    if (adapter.isLoading()) {
                        // Load-more ends once the row count equals the server's total: with 23
                        // topics, pages 0, 1 and 2 give 10, 20 and 23 rows, and only the third
                        // ends it. The footer is only touched while a load-more is in progress, so
                        // a plain refresh leaves it alone.
                        if (adapter.getData().size() == result.totalRecords) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                } else {
                    ToastUtils.show(result.getMessage());
                    // A server-side failure during load-more marks the footer as failed, and the
                    // retry asks for the same page again.
                    if (adapter.isLoading()) {
                        page--;
                        adapter.loadMoreFail();
                    }
                }
            }

            // A network-level failure takes the same rollback as a server-side one: if page 2
            // fails, page returns to 1, and the retry increments it back to 2.
            public void handleError(Error error) {
                loadingView.setVisibility(View.GONE);
                refreshLayoutCommon.refreshComplete();
                if (adapter.isLoading()) {
                    page--;
                    adapter.loadMoreFail();
                }
                ToastUtils.show(error.getMessage());
            }
        }, page, 10);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_topic_list;
    }

    @Override
    public String getPageName() {
        return "page_video_topics";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class's setup falls inside the span
        // closed by activityCreateEndIns.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below each wrap the super call in the NBS agent's hooks
        // so the agent can record that step.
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
