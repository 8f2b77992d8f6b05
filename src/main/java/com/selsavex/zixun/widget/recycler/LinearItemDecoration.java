/*
 * Gives every row a trailing offset of dividerSize pixels, at the bottom for vertical lists and on
 * the right otherwise. onDraw then paints that band in the divider colour across the list's padded
 * width or height, inset by padding at each end. onDraw asks getItemOffsets again for each visible
 * child and paints only the size that call returns, so an override of getItemOffsets controls both
 * the space and the paint.
 */
package com.selsavex.zixun.widget.recycler;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A coloured divider after every row of a linear list: below each row for LinearLayout.VERTICAL,
 * right of it for LinearLayout.HORIZONTAL. The padding (optional) insets the divider at both ends.
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int dividerSize;
    private final int padding;
    private final int orientation;

    public LinearItemDecoration(Resources res, @ColorRes int dividerColorId, @DimenRes int heightId, int orientation) {
        this(res, dividerColorId, heightId, 0, orientation);
    }

    /**
     * @param paddingId dimen of the inset at both ends of the divider, or 0 for none
     */
    public LinearItemDecoration(Resources res, @ColorRes int dividerColorId, @DimenRes int heightId,
                                @DimenRes int paddingId, int orientation) {
        paint.setColor(ResourcesCompat.getColor(res, dividerColorId, null));
        paint.setStyle(Paint.Style.FILL);
        this.dividerSize = res.getDimensionPixelSize(heightId);
        // A paddingId of 0 names no resource, so nothing is looked up and the inset is zero.
        this.padding = paddingId != 0 ? res.getDimensionPixelSize(paddingId) : 0;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than LinearLayout.VERTICAL is treated as horizontal, both here and
        // in onDraw.
        if (orientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // One Rect is reused for all children. setEmpty clears it first, so an override that sets
        // only some sides cannot carry over values from the previous child.
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Only draw where the row actually left room (subclasses may skip rows).
            offsets.setEmpty();
            getItemOffsets(offsets, child, parent, state);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayout.VERTICAL) {
                if (offsets.bottom <= 0) {
                    continue;
                }
                int left = parent.getPaddingLeft() + padding;
                int right = parent.getWidth() - parent.getPaddingRight() - padding;
                // The band starts just past the child's bottom margin and follows translationY, so
                // it moves with animating rows. Its height is the offset the row was given.
                // Example: child bottom 200, margin 8 and offset 2 give a rect from y 208 to 210.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + offsets.bottom, paint);
            } else {
                if (offsets.right <= 0) {
                    continue;
                }
                int top = parent.getPaddingTop() + padding;
                int bottom = parent.getHeight() - parent.getPaddingBottom() - padding;
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, top, left + offsets.right, bottom, paint);
            }
        }
    }
}
