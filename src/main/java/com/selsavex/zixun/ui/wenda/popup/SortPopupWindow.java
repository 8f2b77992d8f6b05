/*
 * A focusable popup, sized to its content, that offers two sort buttons; a tap closes it and
 * reports 0 or 1 to its single listener.
 */
package com.selsavex.zixun.ui.wenda.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.qjzx.o2o.R;

/**
 * Drops down under the answers' sort button: by support (0) or by time (1).
 */
public class SortPopupWindow extends PopupWindow implements View.OnClickListener {

    public interface OnSortChangedListener {
        void onSortChanged(int sortType);
    }

    private OnSortChangedListener listener;

    public SortPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_answer_sort, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background set, here a transparent colour, and outside touch on, a tap outside
        // the popup dismisses it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        getContentView().findViewById(R.id.sort_hot).setOnClickListener(this);
        getContentView().findViewById(R.id.sort_date).setOnClickListener(this);
    }

    public void setOnSortChangedListener(OnSortChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed first, so it closes even when no listener is set.
        dismiss();
        if (listener != null) {
            // sort_hot gives 0; the only other view wired to this handler is sort_date, which
            // gives 1.
            listener.onSortChanged(v.getId() == R.id.sort_hot ? 0 : 1);
        }
    }
}
