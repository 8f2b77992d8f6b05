/*
 * Lists search keywords in a RecyclerView and reports the keyword and position of a tapped row to
 * a listener. The adapter keeps its own copy of the keywords, filled in the constructor or by
 * setData. Later changes to the caller's list therefore don't show until setData is called again.
 */
package com.selsavex.zixun.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the search history, newest first; a tap on a row hands its keyword on.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {

    public interface OnKeywordClickListener {
        void onItemClick(String keyword, int position);
    }

    private final Context context;
    private final List<String> keywords = new ArrayList<>();
    private OnKeywordClickListener listener;

    public SearchHistoryAdapter(Context context, List<String> keywords) {
        this.context = context;
        if (keywords != null) {
            this.keywords.addAll(keywords);
        }
    }

    /**
     * Shows a copy of the keywords; the rows are redrawn when notify is true.
     */
    public void setData(List<String> keywords, boolean notify) {
        // Clearing first makes setData replace the rows instead of adding to them, and a null list
        // leaves the adapter empty. With notify false, the rows stay as drawn until the next
        // notify.
        this.keywords.clear();
        if (keywords != null) {
            this.keywords.addAll(keywords);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnKeywordClickListener listener) {
        // A null listener stops taps from being reported.
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String keyword = keywords.get(position);
        holder.word.setText(keyword);
        // The keyword is fixed when the row is bound, but the listener and the position are read
        // at the tap. A listener set after binding still gets the taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(keyword, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView word;

        ViewHolder(View itemView) {
            super(itemView);
            word = (TextView) itemView.findViewById(R.id.search_history_word);
        }
    }
}
