/*
 * Shows a four-column grid where the user reorders, removes and adds news channels, and then
 * reports which channel to show. initData copies the app's saved channel list into channels and
 * builds the adapter over channels and extendChannels. initPresenter then asks the presenter to
 * load both lists, and showChannelList refills those same list objects in place so the adapter
 * sees the change. Closing by the close icon, the back key or a channel tap runs close(), which
 * saves a changed order and posts the chosen channel's index.
 */
package com.selsavex.zixun.ui.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsavex.common.helper.ItemTouchCallback;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.event.ChannelPositionEvent;
import com.selsavex.zixun.model.ChannelEntity;
import com.selsavex.zixun.model.home.ChannelListEntity;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.channel.adapter.ChannelAdapter;
import com.selsavex.zixun.ui.channel.contract.ChannelView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
/**
 * Channel activity to manage your channels.
 *
 */

public class ChannelActivity extends BaseActivity<ChannelPresenter> implements ChannelView {

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;

    /**
     * The user's channels in display order. The adapter holds this same instance, so it is changed
     * in place and never reassigned.
     */
    private List<ChannelEntity> channels;
    /**
     * Recommended channels not yet added. It is shared with the adapter by reference, like
     * channels.
     */
    private List<ChannelEntity> extendChannels;
    /**
     * Channel to highlight and, on close, to look up. It starts from the intent extra (0 if
     * absent) and onChannelSelected replaces it.
     */
    private int channelId;

    private ChannelAdapter adapter;

    /**
     * The extra key must match the one initData reads.
     */
    public static Intent createIntent(Context from, int channelId) {
        Intent intent = new Intent(from, ChannelActivity.class);
        intent.putExtra("extra_channel_id", channelId);
        return intent;
    }

    @OnClick(R.id.close_icon) void close() {
        // Display orders are renumbered from 1 by list position before saving both locally and
        // through the presenter; for example, three channels get 1, 2 and 3.
        if (isChannelListChanged()) {
            int i = 0;
            for (ChannelEntity channel : channels) {
                channel.setDisplayOrder(++i);
            }

            MyApp.getInstance().saveChannelList(channels);
            mPresenter.saveChannelList();
        }

        // Falls back to position 0 when channelId is not among the channels, for example after
        // that channel was removed.
        int position = 0;
        for (int i = 0; i < channels.size(); i++) {
            ChannelEntity entity = channels.get(i);
            if (channelId == entity.getId()) {
                position = i;
                break;
            }
        }

        // Listeners get the index within the final order, and then the screen closes with a
        // fade-out.
        EventBus.getInstance().post(new ChannelPositionEvent(position));
        finish();
        overridePendingTransition(0, R.anim.abc_fade_out);
    }

    @Override protected void initData() {
        this.channelId = getIntent().getIntExtra("extra_channel_id",
            0);

        this.channels = new ArrayList<>();
        this.extendChannels = new ArrayList<>();

        // Starts from the locally saved list so the grid has content before the presenter answers.
        channels.addAll(MyApp.getInstance().getChannelList());

        mRecyclerView.setHasFixedSize(true);
        // Four spans match the adapter's item width, which is a quarter of the usable screen
        // width.
        final GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(manager);

        ItemTouchCallback itemTouchCallback = new ItemTouchCallback();
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(itemTouchCallback);

        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

        // The adapter gets the touch helper so a long press can start a drag, and it gets both
        // lists by reference.
        adapter = new ChannelAdapter(this,
            mItemTouchHelper, channels, extendChannels, channelId);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // Headers (types 0 and 1) and the footer (type 5) fill the whole row of 4 spans.
                // Channel cells take one span each.
                return type == 0 || type == 1 || type == 5 ? 4 : 1;
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Uses adapter, which initData assigns, so initData must already have run or setPresenter
     * fails on null.
     */
    @Override protected void initPresenter() {
        this.mPresenter = new ChannelPresenter(
            com.selsavex.zixun.source.repository.RepositoryProvider.provideChannelRepository(),
            this);
        this.mPresenter.loadChannelList();

        adapter.setPresenter(mPresenter);
    }

    /**
     * Each list is checked on its own. A null or empty list from the load keeps the current
     * contents instead of blanking that section.
     */
    @Override public void showChannelList(ChannelListEntity entity) {
        if (entity.getChannelList() != null && !entity.getChannelList().isEmpty()) {
            channels.clear();
            channels.addAll(entity.getChannelList());
        }

        if (entity.getExtendList() != null && !entity.getExtendList().isEmpty()) {
            extendChannels.clear();
            extendChannels.addAll(entity.getExtendList());
        }

        adapter.notifyDataSetChanged();
    }

    @Override public void onChannelSelected(int channelId) {
        this.channelId = channelId;
        close();
    }

    /**
     * Only the ordered channel list is sent; the extend list is left unset.
     */
    @Override public ChannelListEntity getChannelListEntity() {
        ChannelListEntity entity = new ChannelListEntity();
        entity.setChannelList(channels);
        return entity;
    }

    /**
     * Compares against the app's saved list by size and then by id at each position. A pure
     * reorder therefore counts as a change, but edits to other fields do not.
     */
    private boolean isChannelListChanged() {
        List<ChannelEntity> oldChannels = MyApp.getInstance().getChannelList();
        if (channels.size() != oldChannels.size()) {
            return true;
        }

        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getId() != oldChannels.get(i).getId()) {
                return true;
            }
        }
        return false;
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        close();
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_channel;
    }

    /**
     * These lifecycle overrides wrap the super calls in tracing hooks and add no screen behaviour.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
