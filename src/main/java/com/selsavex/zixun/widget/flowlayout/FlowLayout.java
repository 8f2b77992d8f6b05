/*
 * Measures and places the visible children left to right, starting a new row when the next child
 * would pass the width inside the padding. onMeasure adds up the heights of shown rows only and
 * records the total row count. onLayout repeats the same wrapping and gives children of hidden
 * rows zero-size bounds. Children's margins are not used; sizes come only from their measured
 * width and height.
 */
package com.selsavex.zixun.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, wrapping to a new row when one is full. Only the first
 * maxShowLines rows are shown (-1 shows them all); {@link #getLineCounts()} counts every row.
 */
public class FlowLayout extends ViewGroup {

    /**
     * A negative value shows every row; 0 shows none, because shown then returns false for every
     * row.
     */
    private int maxShowLines = -1;
    /**
     * Set by each onMeasure, so it reads 0 before the first measure and reflects changes only
     * after the next pass.
     */
    private int lineCount;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxShowLines(int maxShowLines) {
        this.maxShowLines = maxShowLines;
        requestLayout();
    }

    public int getLineCounts() {
        return lineCount;
    }

    private boolean shown(int line) {
        return maxShowLines < 0 || line < maxShowLines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int line = 0;
        boolean empty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // The first child stays on row 0 however wide it is. After that, a child that does not
            // fit starts a new row, so a child wider than the row sits alone. With 300 px
            // available and widths 120, 120 and 100, the third child gives 340 > 300 and moves to
            // row 1, making two rows.
            if (!empty && lineWidth + childWidth > available) {
                if (shown(line)) {
                    height += lineHeight;
                }
                line++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            empty = false;
        }
        // The last row is still open when the loop ends, so its height is added here if that row
        // is shown.
        if (!empty && shown(line)) {
            height += lineHeight;
        }
        lineCount = empty ? 0 : line + 1;
        height += getPaddingTop() + getPaddingBottom();
        // The width is the offered size unless the spec is UNSPECIFIED, in which case it is
        // lineWidth, the width of the final row.
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? lineWidth : width,
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Same rule as onMeasure: x past the left padding means the row already holds a child,
            // so a new row starts only after that.
            if (x > getPaddingLeft() && x - getPaddingLeft() + childWidth > available) {
                line++;
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            if (shown(line)) {
                child.layout(x, y, x + childWidth, y + childHeight);
            } else {
                // Children of hidden rows get empty bounds at the origin, so they take no visible
                // space.
                child.layout(0, 0, 0, 0);
            }
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
