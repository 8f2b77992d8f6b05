/*
 * Shows a paged list of messages for one category code, received as the "type" extra. loadMessages
 * sends the current pageIndex with a page size of 10. It advances pageIndex only when a non-empty
 * page arrives, and the adapter's load-more listener calls loadMessages again when the user
 * reaches the end. An empty page ends paging. A failed request marks load-more as failed, so the
 * adapter can request that page again. The adapter's empty view starts as a loading indicator and
 * is swapped for an empty-state layout when a finished request leaves the adapter with no data.
 */
package com.selsavex.zixun.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.api.ApiService;
import com.selsavex.zixun.model.user.MessageContentEntity;
import com.selsavex.zixun.model.user.MessageContentListEntity;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class MessageListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    /**
     * Read in initData; used both in request parameters and in the expired-promotion check in the
     * row click handler.
     */
    private String messageType;

    /**
     * Only the type is set here; callers add "title" themselves for the toolbar.
     */
    public static Intent newIntent(Context context, String type) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_public_recyclerview_with_titlebar;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setHasFixedSize(true);
        adapter = createAdapter();
        adapter.openLoadAnimation();
        // This loading view shows while the adapter has no data, until showEmptyView replaces it.
        adapter.setEmptyView(new JiaLoadingView(this));
        adapter.bindToRecyclerView(recyclerView);
        // Load-more reuses the same request; pageIndex has already moved past the last page
        // received.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMessages();
            }
        });

        setToolbarBackgroundColor(R.color.color_white);
        setToolbarTitleColor(R.color.color_text_black);
        setNavigationIcon(ContextCompat.getDrawable(MessageListActivity.this, R.drawable.ic_back_nav));
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        messageType = getIntent().getStringExtra("type");
        // With a missing or empty type, no request is sent, so the loading view stays up.
        if (!TextUtils.isEmpty(messageType)) {
            loadMessages();
        }
        String title = getIntent().getStringExtra("title");
        setToolbarTitle(title);
    }

    private BaseQuickAdapter<MessageContentEntity, BaseViewHolder> createAdapter() {
        return new BaseQuickAdapter<MessageContentEntity, BaseViewHolder>(R.layout.item_message_card) {
            @Override
            protected void convert(BaseViewHolder holder, final MessageContentEntity entity) {

                holder.setText(R.id.time_text, entity.getTime());
                JiaSimpleDraweeView simpleDraweeView = (JiaSimpleDraweeView) holder.getView(R.id.drawee_view);

                String title = entity.getTitle();
                String content = entity.getContent();
                String imgUrl = entity.getImgUrl();
                final String url = entity.getUrl();
                entity.isHasRead();

                // In this adapter library, setGone with true makes the view visible and false
                // removes it from layout. Each field is set in both branches so recycled holders
                // are fully reset.
                if (!TextUtils.isEmpty(title)) {
                    holder.setGone(R.id.text_view1, true);
                    holder.setText(R.id.text_view1, title);
                } else {
                    holder.setGone(R.id.text_view1, false);
                }

                if (!TextUtils.isEmpty(imgUrl)) {
                    simpleDraweeView.setVisibility(View.VISIBLE);
                    simpleDraweeView.setImageUrl(imgUrl);
                } else {
                    simpleDraweeView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(content)) {
                    holder.setGone(R.id.text_view2, true);
                    holder.setText(R.id.text_view2, content);
                } else {
                    holder.setGone(R.id.text_view2, false);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // Expired promotions only show a notice instead of opening the link
                        if(entity.getExpireFlag() == 1 && messageType.equals("PROMOTION")) {
                            ToastUtils.show("活动已经结束！");
                        }else if (!TextUtils.isEmpty(url)) {
                            WebNavigator.open(mContext, url);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                View contentLayout = holder.getView(R.id.linear_layout);
                // Expired items are dimmed to 45% opacity and image_view is shown. Unexpired items
                // restore full opacity and hide it, so recycled rows don't carry the previous
                // state.
                if (entity.getExpireFlag() == 1){
                    contentLayout.setAlpha(0.45f);
                    holder.setGone(R.id.image_view, true);
                }else {
                    contentLayout.setAlpha(1.0f);
                    holder.setGone(R.id.image_view, false);
                }
            }
        };
    }

    /**
     * Zero-based index of the next page to request. After two non-empty pages it is 2, so the next
     * request asks for page_index 2.
     */
    private int pageIndex = 0;

    /**
     * The page size is fixed at 10, but a short page does not end paging; only an empty one does.
     * With 23 messages, pages 0, 1 and 2 return 10, 10 and 3 items, and page 3 returns none, which
     * triggers loadMoreEnd.
     */
    private HashMap<String, Object> buildParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", messageType);
        params.put("page_index", pageIndex);
        params.put("page_size", 10);
        return params;
    }

    private void loadMessages() {
        ApiService.getApi().getMessageList(buildParams()).enqueue(new Callback<MessageContentListEntity>() {
            @Override
            public void onResponse(Call<MessageContentListEntity> call, Response<MessageContentListEntity> response) {
                // Called before any check so the load-more footer leaves its loading state even on
                // an HTTP error.
                adapter.loadMoreComplete();
                if (response.isSuccessful()) {
                    MessageContentListEntity entity = response.body();
                    if (entity != null) {
                        List<MessageContentEntity> list = entity.getMessageList();
                        if (list != null && list.size() > 0) {
                            // The index advances only on a non-empty page, so a failed or empty
                            // request repeats the same page.
                            pageIndex++;
                            // New items are added at the end of the adapter's data, which
                            // reports the inserted range.
                            adapter.addData(list);
                        } else {
                            // Tells the adapter there are no more pages, so it stops asking for
                            // more.
                            adapter.loadMoreEnd();
                        }
                    }
                } else {
                    ToastUtils.show(response.message());
                }
                // Checked after success and error alike. An empty first result replaces the
                // loading indicator with the empty-state layout.
                if (adapter.getData().size() < 1) {
                    showEmptyView();
                }
            }

            @Override
            public void onFailure(Call<MessageContentListEntity> call, Throwable throwable) {
                // Marks the footer as failed so the adapter can offer another try for the same
                // pageIndex.
                adapter.loadMoreFail();
                if (adapter.getData().size() < 1) {
                    showEmptyView();
                }
            }
        });
    }

    private void showEmptyView() {
        // The layout is inflated without a parent; the adapter attaches it as its empty view.
        View empty = LayoutInflater.from(this).inflate(R.layout.view_msg_empty, null);
        adapter.setEmptyView(empty);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Each lifecycle override wraps the super call with performance-instrumentation begin and
        // end hooks; the super call must stay between them.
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
}
