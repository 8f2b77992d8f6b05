/*
 * Builds a full-size translucent overlay that holds a white column of text rows and starts hidden.
 * show rebuilds the rows from a list of labels and makes the overlay visible. A row tap reports
 * the filter type and the label through OnLabelSelectListener, and a tap on the backdrop asks the
 * listener to close. The view does not hide itself on either tap, so the listener or the bar must
 * set it GONE.
 */
package com.selsavex.zixun.widget.cases;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.zixun.model.cases.CaseLabelBean;

import java.util.List;

/**
 * The drop-down under the case filter bar: the choices of one filter, one row each. A tap on a
 * choice tells the listener; a tap on the dimmed rest closes it.
 */
public class DesignerListLabelSelectView extends LinearLayout {

    private OnLabelSelectListener listener;
    private final LinearLayout options;

    public interface OnLabelSelectListener {
        void onSelectValue(int type, CaseLabelBean caseLabelBean);

        void labelSelectBarClose();
    }

    public DesignerListLabelSelectView(Context context) {
        this(context, null);
    }

    public DesignerListLabelSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0x99000000);
        setVisibility(GONE);
        options = new LinearLayout(context);
        options.setOrientation(VERTICAL);
        options.setBackgroundColor(Color.WHITE);
        addView(options, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A tap on a row stops at that row's own listener; a tap on the backdrop below the rows
        // arrives here.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.labelSelectBarClose();
                }
            }
        });
    }

    public void setOnLabelSelectListener(OnLabelSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the choices of filter type.
     */
    void show(final int type, List<CaseLabelBean> labels) {
        // Old rows are removed first, so each call shows exactly the given list. An empty list
        // leaves only the backdrop, and a null list throws.
        options.removeAllViews();
        for (final CaseLabelBean label : labels) {
            TextView row = new TextView(getContext());
            row.setText(label.getLabelName());
            row.setTextColor(Color.parseColor("#333333"));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(ScreenUtils.dp(16), 0, ScreenUtils.dp(16), 0);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelectValue(type, label);
                    }
                }
            });
            // Each row is full width and 44 dp tall, so five labels make a 220 dp white column.
            options.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp(44)));
        }
        // The overlay is made visible only after its rows are in place.
        setVisibility(VISIBLE);
    }
}
