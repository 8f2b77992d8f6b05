/*
 * Shows one layout as a full-screen dialog window placed at the bottom. Every tap, whether on the
 * three text rows or on the root, goes through a single onClick that tells the views apart by
 * identity. Callers restyle the rows through the getters and receive taps through the nested
 * listener; the Object argument is always null here.
 */
package com.selsavex.zixun.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.qjzx.o2o.R;

/**
 * A sheet at the bottom of the screen with two choices and a cancel row. Each row, and the dimmed
 * area around them, reports its tap to the listener.
 */
public class BottomPopupDialog extends Dialog implements View.OnClickListener {

    private final TextView top;
    private final TextView center;
    private final TextView bottom;
    private OnClickListener listener;

    public interface OnClickListener {

        void topOnClick(View v, Object o);

        void centerOnClick(View v, Object o);

        void bottomOnClick(View v, Object o);

        void rootViewOnClick(View v, Object o);
    }

    public BottomPopupDialog(Context context) {
        super(context, R.style.dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_popup, null);
        // The root fills the window, so taps outside the rows land on it and reach
        // rootViewOnClick.
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        if (window != null) {
            // Makes the window full size so the root covers the screen, and Gravity.BOTTOM places
            // it at the bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
        }
        top = (TextView) root.findViewById(R.id.popup_top);
        center = (TextView) root.findViewById(R.id.popup_center);
        bottom = (TextView) root.findViewById(R.id.popup_bottom);
        root.setOnClickListener(this);
        top.setOnClickListener(this);
        center.setOnClickListener(this);
        bottom.setOnClickListener(this);
    }

    public TextView getTop() {
        return top;
    }

    public TextView getCenter() {
        return center;
    }

    public TextView getBottom() {
        return bottom;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener a tap does nothing, not even a tap on the root, because the dialog does
        // not dismiss itself.
        if (listener == null) {
            return;
        }
        if (v == top) {
            listener.topOnClick(v, null);
        } else if (v == center) {
            listener.centerOnClick(v, null);
        } else if (v == bottom) {
            listener.bottomOnClick(v, null);
        } else {
            listener.rootViewOnClick(v, null);
        }
    }
}
