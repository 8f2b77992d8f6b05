/*
 * Shows a three-column grid where the user picks up to a set number of preference items, and
 * subclasses supply the items, the adapter and a one-row refresh. initData creates the lists,
 * calls loadData, attaches the adapter and then re-selects items whose names appear in the
 * "extra_labels" argument. Taps keep selectedItems in tap order and evict the oldest entry once
 * the limit is reached, calling refreshItem for each changed row. The host Activity gets
 * onFirstSelected when a selection first exists, and getSelectedLabels reads the result.
 */
package com.selsavex.zixun.ui.userpreference.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * T must be a PreferItem so that the selected flag and name matching live on the item itself.
 */
public abstract class BasePreferChoosingFragment<T extends BasePreferChoosingFragment.PreferItem> extends BaseFragment {

    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    /**
     * Upper bound on the size of selectedItems; subclasses set it in initViews, and it must be in
     * place before initData restores labels, or the default of 1 caps the restored set.
     */
    private int maxSelection = 1;
    /**
     * Set once any selection exists; the tap handler checks it so later taps do not send
     * onFirstSelected again.
     */
    protected boolean hasSelection = false;

    protected List<T> items;
    /**
     * Selection in tap order, oldest first; while it is null taps do nothing and getSelectedLabels
     * returns an empty string.
     */
    protected List<T> selectedItems;
    protected OnPreferItemSelectListener listener;

    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement the listener; otherwise attaching fails with a
        // ClassCastException that carries the package name.
        try {
            listener = (OnPreferItemSelectListener) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(context.getPackageName() + "must implement OnPreferItemSelectListener");
        }

    }

    @Override
    protected void initViews() {
        final int dp29Size = getResources().getDimensionPixelSize(R.dimen.dp29);
        final int dp19Size = getResources().getDimensionPixelSize(R.dimen.dp19);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on an item that is already selected changes nothing, so taps never
                // deselect.
                if (selectedItems != null) {
                    T item = items.get(position);

                    // when the limit is reached, the oldest selection makes room for the new one
                    if (selectedItems.size() > maxSelection - 1) {
                        // Example with maxSelection 2 and selection [A, B]: tapping C clears A,
                        // redraws its row, drops it from the front and appends C, which gives [B,
                        // C].
                        if (!selectedItems.contains(item)) {
                            T oldItem = selectedItems.get(0);
                            oldItem.setSelected(false);
                            // indexOf relies on PreferItem.equals, so the old row is found by
                            // name.
                            int old = items.indexOf(oldItem);
                            refreshItem(old, mRecyclerView);
                            selectedItems.remove(0);

                            item.setSelected(true);
                            selectedItems.add(item);
                            refreshItem(position, mRecyclerView);
                        }
                    } else if (!selectedItems.contains(item)) {
                        item.setSelected(true);
                        selectedItems.add(item);
                        refreshItem(position, mRecyclerView);
                    }

                    if (!hasSelection && !selectedItems.isEmpty()) {
                        hasSelection = true;
                        listener.onFirstSelected();
                    }
                }
            }
        });

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The cast assumes the GridLayoutManager set above is still the layout manager.
                GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();

                final int itemPosition = parent.getChildAdapterPosition(view);
                final int spanCount = gridLayoutManager.getSpanCount();
                // rowPosition is the column index here: with 3 columns and dp29Size of 30 px, the
                // columns get left/right offsets of 0/20, 10/10 and 20/0, so each item gives up 20
                // px and every gap between columns is 30 px.
                final int rowPosition = itemPosition % spanCount;

                outRect.left = (dp29Size * rowPosition) / spanCount;
                outRect.right = dp29Size - ((rowPosition + 1) * dp29Size) / spanCount;

                // Only rows after the first get a top gap, so the first row sits flush with the
                // top of the list.
                if (itemPosition >= spanCount) {
                    outRect.top = dp19Size;
                }
            }
        });

        final int hp = getResources().getDimensionPixelSize(R.dimen.dp43);
        // The subclasses' item size subtracts dp(43) twice to match this side padding.
        mRecyclerView.setPadding(hp, 0, hp, 0);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    protected void initData() {
        // The lists must exist before loadData appends to items, and the adapter is built
        // afterwards so it wraps the filled list.
        selectedItems = new ArrayList<>(maxSelection);
        items = new ArrayList<>();

        loadData();

        mRecyclerView.setAdapter(createAdapter());

        //restore labels
        ArrayList<String> labels = getArguments().getStringArrayList("extra_labels");
        // Restoring walks items in grid order, not label order, matches names exactly and stops at
        // maxSelection; for example, with limit 1 and labels naming the third and then the first
        // item, only the first item is selected. getArguments must return a Bundle here, such as
        // the one newInstance sets.
        if (labels != null && !labels.isEmpty()) {
            for (T item : items) {
                for (String label : labels) {
                    if (label.equals(item.getName())) {
                        item.setSelected(true);
                        selectedItems.add(item);
                        if (selectedItems.size() == maxSelection) {
                            break;
                        }
                    }
                }
                if (selectedItems.size() == maxSelection) {
                    break;
                }
            }
        }
        // Restored selections are reported to the listener at once, as a first tap would be.
        if (!selectedItems.isEmpty()) {
            hasSelection = true;
            listener.onFirstSelected();
        }
    }

    public String getSelectedLabels() {
        // Names are joined by single spaces through PreferItem.toString, in selection order, so
        // [A, B] gives "A B".
        return selectedItems != null ? TextUtils.join(" ", selectedItems) : "";
    }

    protected abstract void loadData();

    protected abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    /**
     * Implementations redraw one row so it matches items.get(position).isSelected().
     */
    protected abstract void refreshItem(int position, RecyclerView recyclerView);

    @Override
    protected int getLayoutId() {
        return R.layout.layout_public_recyclerview;
    }

    /**
     * Holds a display name, an icon resource and a mutable selected flag; equality depends on the
     * name alone.
     */
    protected static class PreferItem {
        private boolean selected;
        private String name;
        private int iconRes;

        public PreferItem(String name, int iconRes) {
            this.name = name;
            this.iconRes = iconRes;
        }

        public String getName() {
            return name;
        }

        public int getIconRes() {
            return iconRes;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public boolean equals(Object item) {
            // contains and indexOf in the selection logic use this name-only equality.
            return item != null && name.equals(((PreferItem) item).name);
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Implemented by the host Activity and checked in onAttach.
     */
    public interface OnPreferItemSelectListener {
        void onFirstSelected();
    }
}
