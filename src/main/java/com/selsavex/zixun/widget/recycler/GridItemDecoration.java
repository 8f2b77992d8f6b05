/*
 * Splits the spacing among a row's cells by column index, so every cell gets the same total
 * horizontal inset and the gaps line up. With includeEdge the first row also gets top spacing.
 * Without it, only rows after the first get top spacing. A view with no adapter position gets no
 * offsets set here.
 */
package com.selsavex.zixun.widget.recycler;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal spacing between the cells of a grid of spanCount columns (every cell one span). With
 * includeEdge the outer edges get the same spacing; without, only the gaps between cells.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridItemDecoration(Resources res, int spanCount, @DimenRes int spacingId, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = res.getDimensionPixelSize(spacingId);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // Example with spacing 30 and spanCount 3: the columns get left 30, 20, 10 and right
            // 10, 20, 30. Each cell then has 40, and every inner gap is 10 + 20 = 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // With the same numbers, the columns get left 0, 10, 20 and right 20, 10, 0. The outer
            // edges stay bare and each gap is 20 + 10 = 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
