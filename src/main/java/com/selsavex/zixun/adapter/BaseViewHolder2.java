/*
 * Caches a row's child views by id, so findViewById runs once per id per holder and later calls
 * return the stored view.
 */
package com.selsavex.zixun.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * A list row that finds its child views once and keeps them.
 */
public class BaseViewHolder2 extends RecyclerView.ViewHolder {

    protected final Context context;
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder2(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /**
     * An id that is not found in the row is searched again on every call, because the stored null
     * counts as a miss.
     */
    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
