/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not served by any registry:
 * the item of a BaseMultiItemQuickAdapter. Written from the app's callers.
 */
package com.chad.library.adapter.base.entity;

/**
 * An item that tells its row type; BaseMultiItemQuickAdapter picks the row layout by it.
 */
public interface MultiItemEntity {

    int getItemType();
}
