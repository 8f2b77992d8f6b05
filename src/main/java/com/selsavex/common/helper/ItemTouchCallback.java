/*
 * Lets the rows of a RecyclerView be reordered by dragging, moving freely in grids and vertically
 * in lists. On each step over another row of the same view type, the callback forwards the two
 * adapter positions to the ItemTouchAdapter. The adapter is expected to update its data and the
 * screen for each move. Swiping is turned off entirely.
 */
package com.selsavex.common.helper;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * ItemTouchHelper callback for reordering the rows of an ItemTouchAdapter by dragging. Drags are
 * started by the adapter (ItemTouchHelper.startDrag), not by a long press; a row can only be
 * dropped over a row of the same view type; there is no swipe.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlags;
        // In a grid a neighbour can lie beside a row as well as above or below it, so all four
        // directions are allowed; lists only allow up and down.
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // The swipe flags are 0, so no swipe gesture is recognised.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current,
                               @NonNull RecyclerView.ViewHolder target) {
        // Rows of different view types never swap, for example a header and an item.
        return current.getItemViewType() == target.getItemViewType();
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // If the adapter cannot move rows, returning false leaves the drag with no effect.
        if (!(recyclerView.getAdapter() instanceof ItemTouchAdapter)) {
            return false;
        }
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // A position is NO_POSITION while the holder's place is pending or it has been removed, so
        // no move is attempted then.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return false;
        }
        ((ItemTouchAdapter) recyclerView.getAdapter()).onItemMove(from, to);
        // Returning true tells ItemTouchHelper that the move happened, so it keeps tracking the
        // dragged row at its new place.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A plain long press does not start a drag, so the adapter has to call
        // ItemTouchHelper.startDrag itself, for example from a handle.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
