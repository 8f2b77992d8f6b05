/*
 * Rebuilds all its children from a TipAdapter. setAdapter registers the layout as the adapter's
 * listener and builds once, and each later notifyDataChanged removes every child and adds the
 * views the adapter makes.
 */
package com.selsavex.zixun.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A flow layout whose tags come from a {@link TipAdapter}.
 */
public class TipFlowLayout extends FlowLayout implements TipAdapter.OnDataChangedListener {

    private TipAdapter adapter;

    public TipFlowLayout(Context context) {
        super(context);
    }

    public TipFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TipAdapter adapter) {
        // The adapter must not be null, or the next line throws.
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        onChanged();
    }

    @Override
    public void onChanged() {
        // Views are made anew on every rebuild, not reused, so state held in the old tag views is
        // lost.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
