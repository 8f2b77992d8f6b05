/*
 * A RecyclerView subclass that adds no behaviour: its three constructors only pass through to
 * RecyclerView's, and XML inflation uses the two-argument one.
 */
package com.selsavex.zixun.widget.jia;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The app's list view as laid out in XML.
 */
public class JiaRecyclerView extends RecyclerView {

    public JiaRecyclerView(Context context) {
        super(context);
    }

    public JiaRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JiaRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
