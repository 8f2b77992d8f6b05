package com.selsavex.common.helper;

/**
 * An adapter whose rows can be dragged to a new place (see ItemTouchCallback).
 */
public interface ItemTouchAdapter {

    /**
     * Moves the row at adapter position fromPosition to toPosition, in the data and on screen.
     */
    void onItemMove(int fromPosition, int toPosition);
}
