/*
 * Supplies six fixed decoration stages to the base grid and allows one selection, so each new tap
 * replaces the previous choice. newInstance passes earlier choices as "extra_labels", which the
 * base restores. Each row shows a square image and a name, and both take their look from the
 * views' selected state: the adapter binds that state, and refreshItem later flips it on the live
 * views, so the drawables and the text color switch without a rebind.
 */
package com.selsavex.zixun.ui.userpreference.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.core.utils.ScreenUtils;
import com.qjzx.o2o.R;

import java.util.ArrayList;

public class DecorationStageFragment extends BasePreferChoosingFragment<BasePreferChoosingFragment.PreferItem> {

    /**
     * stageList may be null or empty, and then nothing is restored.
     */
    public static DecorationStageFragment newInstance(ArrayList<String> stageList) {
        Bundle args = new Bundle();
        args.putStringArrayList("extra_labels", stageList);

        DecorationStageFragment fragment = new DecorationStageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();

        setMaxSelection(1);
    }

    @Override
    protected void loadData() {
        // This order is the grid order and also the order in which restored labels are matched.
        items.add(new PreferItem(getString(R.string.chaigai), R.drawable.chaigai1_drawable));
        items.add(new PreferItem(getString(R.string.shuidian), R.drawable.shuidian1_drawable));
        items.add(new PreferItem(getString(R.string.nimu), R.drawable.nimu1_drawable));
        items.add(new PreferItem(getString(R.string.youqi), R.drawable.youqi1_drawable));
        items.add(new PreferItem(getString(R.string.jungong), R.drawable.jungong1_drawable));
        items.add(new PreferItem(getString(R.string.ruanzhuang), R.drawable.ruanzhuang1_drawable));
    }

    @Override
    protected BaseQuickAdapter<PreferItem, BaseViewHolder> createAdapter() {
        return new BaseQuickAdapter<PreferItem, BaseViewHolder>(R.layout.item_stage, items) {

            // Subtracts twice dp(43) for the side padding and twice dp(29) for the two column
            // gaps, then splits the rest over three columns; for example, a width of 1080 with dp
            // values of 129 and 87 gives (1080 - 258 - 174) / 3 = 216 px, computed once per
            // adapter.
            private final int itemSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dp(43) * 2 - ScreenUtils.dp(29) * 2) / 3;

            @Override
            protected void convert(BaseViewHolder holder, PreferItem item) {
                bind(holder, item);
            }

            protected void bind(BaseViewHolder holder, final PreferItem item) {
                //row image
                ImageView imageView = holder.getView(R.id.row_image);
                // The cast requires row_image to sit directly in a ConstraintLayout in item_stage.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                params.width = itemSize;
                params.height = itemSize;
                imageView.setLayoutParams(params);

                imageView.setImageResource(item.getIconRes());
                imageView.setSelected(item.isSelected());

                //row name
                holder.setText(R.id.row_name, item.getName());

                TextView textView = holder.getView(R.id.row_name);
                // The text color follows the view's selected state: the first color when selected,
                // and the second for any other state, because the empty state set matches
                // everything.
                ColorStateList csl = new ColorStateList(new int[][]{
                        {android.R.attr.state_selected},
                        {}
                },
                        new int[]{
                                ContextCompat.getColor(DecorationStageFragment.this.getContext(), R.color.color_ee2d1b),
                                ContextCompat.getColor(DecorationStageFragment.this.getContext(), R.color.color_text_black)
                        }
                );
                textView.setTextColor(csl);
                // refreshItem later repeats these two setSelected calls, which redraw the row
                // without rebinding it.
                textView.setSelected(item.isSelected());
            }
        };
    }

    @Override
    protected void refreshItem(int position, RecyclerView recyclerView) {
        // Refreshes by flipping the selected state on the existing views, without rebinding the
        // row, unless the row is not laid out, in which case it is rebound.
        final BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyItemChanged(position);
            }
            return;
        }

        final boolean selected = items.get(position).isSelected();

        // The image drawable and the text color state list react to the selected flag alone.
        holder.getView(R.id.row_image).setSelected(selected);
        holder.getView(R.id.row_name).setSelected(selected);
    }
}
