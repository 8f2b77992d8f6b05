package com.selsavex.zixun.ui.post.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selsavex.core.utils.ScreenUtils;

/**
 * Even gaps of 2dp between the cells of a grid of spanCount columns, none on the outer edges.
 */
public class GridItemDecoration2 extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int space = ScreenUtils.dp(2);

    public GridItemDecoration2(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
