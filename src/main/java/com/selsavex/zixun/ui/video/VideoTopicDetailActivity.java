/*
 * Shows one video topic. The topic id arrives in the intent built by createIntent; initData stores
 * it and asks VideoPresenter.loadTopicDetail for that topic, and the callback fills the header
 * title and description and gives the topic's whole video list to the adapter at once.
 * Pull-to-refresh repeats the same request, and load-more ends at once because no further pages
 * are ever fetched. Tapping a row opens VideoDetailActivity for that video. onCreate makes the
 * status bar transparent before super.onCreate, and initViews then grows and pads the title frame
 * so its content sits below the bar.
 */
package com.selsavex.zixun.ui.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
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
import com.selsavex.zixun.model.video.VideoEntity;
import com.selsavex.zixun.model.video.VideoTopicDetailResult;
import com.selsavex.zixun.model.video.VideoTopicEntity;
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
import com.statusbar.util.StatusBarColorHelper;

/**
 * 视频话题详情
 */
@NBSInstrumented
public class VideoTopicDetailActivity extends BaseActivity<VideoPresenter> implements VideoContract.VideoView {
    /**
     * Intent extra key: createIntent writes it and initData reads it back, so both must use this
     * same constant.
     */
    private static final String TOPIC_ID = "TOPIC_ID";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.loading_view)
    JiaLoadingView loadingView;
    @BindView(R.id.refresh_layout)
    PullToRefreshLayoutCommon refreshLayoutCommon;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    /**
     * Created in initViews; handleResult replaces its whole data set on every successful load.
     */
    private BaseQuickAdapter<VideoEntity, BaseViewHolder> adapter;
    @BindView(R.id.titleFrame)
    FrameLayout titleFrame;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Read once in initData and sent unchanged with every load, including pull-to-refresh;
     * getStringExtra gives null if the intent lacks the extra.
     */
    private String topicId;
    /**
     * Holds the topic from the last successful response; a failed load leaves the previous value
     * in place.
     */
    private VideoTopicEntity topic;

    /**
     * Builds the launch intent; the id is stored under TOPIC_ID and read back in initData.
     */
    public static Intent createIntent(Context context, String topicId) {
        Intent intent = new Intent(context, VideoTopicDetailActivity.class);
        intent.putExtra(TOPIC_ID, topicId);
        return intent;
    }

    /**
     * Reached through the debounced listeners set up in the generated binding; the back icon
     * closes this screen.
     */
    @OnClick({R.id.iv_share, R.id.iv_back})
    public void onViewClicked(View view) {
        if (R.id.iv_back == view.getId()) {
            finish();
        } else if (R.id.iv_share == view.getId()) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts first, so the status-bar setup and super.onCreate both fall inside the
        // create span that activityCreateEndIns closes.
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Window flags are applied before super.onCreate runs, ahead of the base class's own
        // setup.
        setTransparentStatusBar();
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * On API 21 and up, lays content out behind the status bar and paints the bar transparent; on
     * API 19–20 falls back to the translucent-status flag; below 19 the window is left as it is.
     */
    private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // Android applies setStatusBarColor only when FLAG_TRANSLUCENT_STATUS is cleared and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, which is why the flag is cleared here and
            // the other added below.
            w.clearFlags(bits);
            View decorView = w.getDecorView();
            // LAYOUT_FULLSCREEN lets content draw under the status bar; LAYOUT_STABLE keeps the
            // insets steady when system bars show or hide.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void initViews() {
        // Only on API 22 and up is the helper asked to set a transparent status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarColorHelper.setStatusBarColor(this, Color.TRANSPARENT, false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // extend the title bar below the translucent status bar
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) titleFrame.getLayoutParams();
            // Height and top padding both grow by the status bar height, so the visible title area
            // keeps its size; e.g. a 150px frame under a 72px bar becomes 222px with its content
            // starting 72px down. This assumes the layout gives titleFrame a fixed pixel height,
            // since MATCH_PARENT and WRAP_CONTENT are negative constants.
            lp.height += ScreenUtils.getStatusBarHeight(this);
            titleFrame.setLayoutParams(lp);
            titleFrame.setPadding(titleFrame.getPaddingLeft(), ScreenUtils.getStatusBarHeight(this), titleFrame.getPaddingRight(), titleFrame.getPaddingBottom());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseQuickAdapter<VideoEntity, BaseViewHolder>(R.layout.item_video_topic_detail) {
            // Margins are turned into pixels once per adapter: 37dp above the first row, 14dp
            // above every other row.
            final int firstItemTopMargin = ScreenUtils.dp(37), itemTopMargin = ScreenUtils.dp(14);

            @Override
            protected void convert(BaseViewHolder helper, VideoEntity item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, VideoEntity item) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
                // Both branches are needed because rows are recycled: a view first bound at
                // position 0 and later reused at position 5 must lose the larger margin. Layout
                // params are reset only when the margin differs, which skips a needless layout
                // request.
                if (helper.getAdapterPosition() == 0) {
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
                // The three-line ellipsis limit is set on the description view before its text is
                // assigned.
                TextEllipsisUtils.setEllipsizeLines((TextView) helper.getView(R.id.tv_desc), 3);
                helper.setText(R.id.tv_desc, item.description);
                ((JiaSimpleDraweeView) helper.getView(R.id.iv_logo)).setImageUrl(item.getImg());
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoEntity entity = (VideoEntity) adapter.getItem(position);
                // Rows for which getItem gives no entity are skipped, so nothing is launched.
                if (entity != null) {
                    // The numeric video id is passed to the detail screen as a string.
                    Intent intent = VideoDetailActivity.newIntent(VideoTopicDetailActivity.this, String.valueOf(entity.getId()));
                    startActivity(intent);
                }
            }
        });
        adapter.setLoadMoreView(new CommonLoadMoreView());
        adapter.setEnableLoadMore(true);
        // The whole list arrives in one response, so any load-more request ends at once; false
        // keeps the end footer visible instead of hiding it.
        adapter.setOnLoadMoreListener(() -> adapter.loadMoreEnd(false), recyclerView);

        refreshLayoutCommon.setPtrHandler(new PullRefreshHandler() {
            @Override
            public void onRefresh(PullRefreshFrame frame) {
                loadTopicDetail();
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter must exist before loadTopicDetail casts and calls it, and topicId is read
        // first so the first request carries it.
        presenter = new VideoPresenter(this);
        topicId = getIntent().getStringExtra(TOPIC_ID);
        loadTopicDetail();
    }

    /**
     * Both callback paths stop the pull-to-refresh animation and hide the loading view, so neither
     * spinner is left running whatever the outcome.
     */
    private void loadTopicDetail() {
        ((VideoPresenter) presenter).loadTopicDetail(new RemoteDataSource.RemoteResultCallback() {
            @Override
            public void onRemoteResultFail(Object obj) {
                // The failure object is cast to java.lang.Error; any other type given here would
                // raise ClassCastException.
                Error error = (Error) obj;
                handleError(error);
            }

            @Override
            public void onRemoteResultSuccess(Object obj) {
                VideoTopicDetailResult result = (VideoTopicDetailResult) obj;
                handleResult(result);
            }

            public void handleResult(VideoTopicDetailResult result) {
                refreshLayoutCommon.refreshComplete();
                loadingView.setVisibility(View.GONE);
                // On success the header and list are filled from the topic; on a server-reported
                // failure only a toast is shown and the current list stays on screen.
                if (result.isSuccess()) {
                    topic = result.result;
                    // The topic title is shown with a fixed suffix appended.
                    tvTitle.setText(topic.getTitle() + "视频列表");
                    tvDesc.setText(topic.getDescription());
                    tvDesc.setVisibility(View.VISIBLE);

                    // setNewData replaces the list, so repeated refreshes never add duplicate
                    // rows.
                    adapter.setNewData(result.result.videoList);
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }

            public void handleError(Error error) {
                loadingView.setVisibility(View.GONE);
                refreshLayoutCommon.refreshComplete();
                ToastUtils.show(error.getMessage());
            }
        }, topicId);
    }

    protected void onEmptyAction() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_topic_detail;
    }

    @Override
    public String getPageName() {
        return "page_video_topic_list";
    }

    /**
     * This and the lifecycle overrides below each wrap the super call in the NBS agent's begin and
     * end hooks, so the agent can time that step.
     */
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
