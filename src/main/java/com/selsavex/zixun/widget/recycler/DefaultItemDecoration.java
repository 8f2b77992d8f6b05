/*
 * Reserves dividerHeight pixels under every row except the last. On each draw it fills each
 * visible row's bounds with the background paint and the reserved band below the row with the
 * divider paint. getItemOffsets and onDraw use the same last-row test, so a divider is painted
 * only where space was left for it.
 */
package com.selsavex.zixun.widget.recycler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * For a vertical list of plain rows: paints the rows on a background colour and puts a divider
 * line of dividerHeight pixels between rows (none after the last).
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint backgroundPaint = new Paint();
    private final Paint dividerPaint = new Paint();
    private final int dividerHeight;

    public DefaultItemDecoration(@ColorInt int backgroundColor, @ColorInt int dividerColor, int dividerHeight) {
        backgroundPaint.setColor(backgroundColor);
        dividerPaint.setColor(dividerColor);
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // getItemCount is the item count of the current layout state. With 5 items, positions 0 to
        // 3 get the bottom offset and position 4 gets none. A view with NO_POSITION, such as one
        // being removed, also gets zero.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Adding translationY keeps the background and the divider moving with rows while they
            // animate.
            int top = child.getTop() + Math.round(child.getTranslationY());
            int bottom = child.getBottom() + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, bottom, backgroundPaint);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
                c.drawRect(left, bottom, right, bottom + dividerHeight, dividerPaint);
            }
        }
    }
}
