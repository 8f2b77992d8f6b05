/*
 * Offers seven decoration styles in the base grid and allows two selections, so a third tap evicts
 * the oldest choice. It reuses the item_stage row and the square sizing of the stage picker, but
 * shows selection through the visibility of row_icon instead of selected state. refreshItem
 * changes only that icon on a row that is laid out, and otherwise has the adapter rebind the row.
 */
package com.selsavex.zixun.ui.userpreference.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.core.utils.ScreenUtils;
import com.qjzx.o2o.R;

import java.util.ArrayList;

public class DecorationStyleFragment extends BasePreferChoosingFragment<BasePreferChoosingFragment.PreferItem> {

    public static DecorationStyleFragment newInstance(ArrayList<String> styleList) {
        Bundle args = new Bundle();
        args.putStringArrayList("extra_labels", styleList);

        DecorationStyleFragment fragment = new DecorationStyleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Example: choosing modern, then simple, then european leaves [simple, european].
        setMaxSelection(2);
    }

    @Override
    protected void loadData() {
        items.add(new PreferItem(getString(R.string.modern), R.mipmap.icon_style_modern));
        items.add(new PreferItem(getString(R.string.simple), R.mipmap.icon_style_simple));
        items.add(new PreferItem(getString(R.string.european), R.mipmap.icon_style_european));
        items.add(new PreferItem(getString(R.string.chinese), R.mipmap.icon_style_chinese));
        items.add(new PreferItem(getString(R.string.country), R.mipmap.icon_style_country));
        items.add(new PreferItem(getString(R.string.mix), R.mipmap.icon_style_mix));
        items.add(new PreferItem(getString(R.string.american), R.mipmap.icon_style_american));
    }

    @Override
    protected BaseQuickAdapter<PreferItem, BaseViewHolder> createAdapter() {
        return new BaseQuickAdapter<PreferItem, BaseViewHolder>(R.layout.item_stage, items) {

            // Same sizing as the stage grid: the width left after the side padding and two column
            // gaps, split into three square cells.
            private final int itemSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dp(43) * 2 - ScreenUtils.dp(29) * 2) / 3;

            @Override
            protected void convert(BaseViewHolder holder, PreferItem item) {
                bind(holder, item);
            }

            protected void bind(BaseViewHolder holder, final PreferItem item) {
                //row image
                ImageView imageView = holder.getView(R.id.row_image);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                params.width = itemSize;
                params.height = itemSize;
                imageView.setLayoutParams(params);

                imageView.setImageResource(item.getIconRes());

                //row name
                holder.setText(R.id.row_name, item.getName());

                // Selection shows only through row_icon's visibility, tied to isSelected by
                // setGone; the image itself is not marked.
                holder.setGone(R.id.row_icon, item.isSelected());
            }
        };
    }

    @Override
    protected void refreshItem(int position, RecyclerView recyclerView) {
        final BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        // notifyItemChanged rebinds through bind, which reads the flag again, so this value is
        // used only for a row that is laid out.
        final boolean selected = items.get(position).isSelected();
        if (holder == null) {
            recyclerView.getAdapter().notifyItemChanged(position);
            return;
        }

        holder.setGone(R.id.row_icon, selected);
    }
}
