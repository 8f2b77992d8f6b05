/*
 * Compound view showing one filter group: a title plus a three-column grid of filter cells backed
 * by its own TopicFilterAdapter. The constructor inflates the layout into this LinearLayout, binds
 * the views and wires the adapter, so every other method can use adapter right after construction.
 * bindGroup fills the title and items, while the listener, clearSelection and refreshList are
 * passed straight to the adapter.
 */
package com.selsavex.zixun.ui.topic;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsavex.zixun.model.topic.TopicFilterGroupEntity;
import com.qjzx.o2o.R;

public class TopicFilterGroupView extends LinearLayout {

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;

    private TopicFilterAdapter adapter;

    public void setOnFilterClickListener(TopicFilterAdapter.OnFilterClickListener listener) {
        adapter.setOnFilterClickListener(listener);
    }

    public TopicFilterGroupView(Context context) {
        super(context);
        init(context);
    }
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.topic_filter_group_view, this);
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new TopicFilterAdapter(context);
        mRecyclerView.setAdapter(adapter);
    }

    public void bindGroup(TopicFilterGroupEntity entity) {
        // A null group leaves both the title and the items as they were.
        if (entity == null) {
            return;
        }
        mTvName.setText(entity.getName());
        adapter.setList(entity.getItemList());
    }

    public void clearSelection() {
        adapter.clearSelection();
    }

    public void refreshList() {
        adapter.refreshList();
    }
}
