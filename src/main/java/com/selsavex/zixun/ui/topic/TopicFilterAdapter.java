/*
 * Draws filter items as text cells whose selected state lives on the TopicFilterItemEntity objects
 * in mList rather than on the views. A tap flips the entity's flag, redraws every row and then
 * reports the item to the optional OnFilterClickListener. clearSelection and refreshList let the
 * owning view reset or redraw the list.
 */
package com.selsavex.zixun.ui.topic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsavex.zixun.model.topic.TopicFilterItemEntity;
import com.selsavex.zixun.ui.base.adapter.BaseListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class TopicFilterAdapter extends BaseListAdapter<TopicFilterItemEntity
        , TopicFilterAdapter.TopicFilterViewHolder> {

    private OnFilterClickListener filterListener;

    // When set, a click clears all other selections first.
    private boolean singleSelect;

    public TopicFilterAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * RecyclerView passes a base ViewHolder, but every holder here comes from
     * createItemViewHolder, so the cast holds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TopicFilterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public TopicFilterViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new TopicFilterViewHolder(mInflater.inflate(R.layout.topic_filter_item, parent, false));
    }

    /**
     * The listener is reattached on each bind so it captures the entity now at this position, not
     * one from an earlier use of the recycled holder.
     */
    public void bindItem(TopicFilterViewHolder holder, int position) {
        final TopicFilterItemEntity item = mList.get(position);
        holder.mTvName.setText(item.getName());
        holder.mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (singleSelect) {
                    clearSelection();
                }
                item.setSelected(!item.isSelected());
                // Redraws every row so each view's selected state matches its entity again.
                notifyDataSetChanged();
                if (filterListener != null) {
                    filterListener.onFilterClick(item);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Sets the view's selected state from the entity, so a recycled view never shows the
        // previous item's state.
        holder.mTvName.setSelected(item.isSelected());
    }

    static class TopicFilterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mTvName;

        public TopicFilterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * A null or empty list returns without a redraw; otherwise every entity is unselected and the
     * list is redrawn once.
     */
    public void clearSelection() {
        if (mList == null || mList.size() <= 0) {
            return;
        }
        for (TopicFilterItemEntity entity : mList) {
            entity.setSelected(false);
        }
        notifyDataSetChanged();
    }

    public void refreshList() {
        if (mList != null && mList.size() > 0) {
            notifyDataSetChanged();
        }
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        this.filterListener = listener;
    }

    public interface OnFilterClickListener {

        void onFilterClick(TopicFilterItemEntity item);
    }
}
