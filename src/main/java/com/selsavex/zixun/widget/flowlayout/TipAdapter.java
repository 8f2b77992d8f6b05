/*
 * Holds the item list and creates one tag view per item on request. A TipFlowLayout registers
 * itself as the data-change listener, and each notifyDataChanged makes it rebuild its children
 * from getCount, getItem and getView.
 */
package com.selsavex.zixun.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Makes the tags of a {@link TipFlowLayout}, one view per item.
 */
public abstract class TipAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    /**
     * The list passed in is stored by reference, so changes the caller makes to it appear after
     * the next notifyDataChanged.
     */
    private final List<T> datas;
    private OnDataChangedListener listener;

    public TipAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        // A null list counts as empty. getItem on a null list would throw, so callers check
        // getCount first.
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Makes the layout's tags again.
     */
    public void notifyDataChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }
}
