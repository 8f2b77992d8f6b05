/*
 * Builds a centred, white, vertical layout from layout_network_error. Taps on its retry view go to
 * whichever OnRefreshClickListener was set last.
 */
package com.selsavex.zixun.widget.jia;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.qjzx.o2o.R;

/**
 * The "network failed" page with a retry button; the listener is told when the user taps it.
 */
public class JiaNetWorkErrorView extends LinearLayout {

    public interface OnRefreshClickListener {
        void refreshClick();
    }

    private OnRefreshClickListener listener;

    public JiaNetWorkErrorView(Context context) {
        this(context, null);
    }

    public JiaNetWorkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // Inflating with this view as root attaches the layout's children directly, so this must
        // run before the findViewById below can find the retry view.
        LayoutInflater.from(context).inflate(R.layout.layout_network_error, this);
        findViewById(R.id.network_error_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before any listener is set, or after it is cleared with null, are ignored.
                if (listener != null) {
                    listener.refreshClick();
                }
            }
        });
    }

    public void setOnRefreshClickListener(OnRefreshClickListener listener) {
        this.listener = listener;
    }
}
