/*
 * Reads the current page and the page count from its arguments. It lists pages 0 to count-1 in a
 * five-column grid, labelled from 1, and marks the current page as selected. A tap reports the
 * tapped position to the hosting activity when it implements OnPageIndexSelectListener, then
 * closes the sheet; cancel only closes it.
 */
package com.selsavex.zixun.ui.post.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.zixun.ui.dialog.BaseCommonDialogFragment;
import com.qjzx.o2o.R;

import java.util.ArrayList;

/**
 * The pages of a post's comments to jump to, the current one marked. The host goes to the page
 * chosen (0-based).
 */
public class PageIndexDialogFragment extends BaseCommonDialogFragment {

    public interface OnPageIndexSelectListener {
        void scrollToPage(int index);
    }

    private int current;
    private int count;

    /**
     * Uses the same argument keys as CommentPageFragment.pageArguments, so the two agree on what
     * the current page and the page count are.
     */
    public static PageIndexDialogFragment newInstance(int current, int count) {
        PageIndexDialogFragment fragment = new PageIndexDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_page_index", current);
        bundle.putInt("extra_page_size", count);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Without arguments both values stay 0, so the grid is empty.
        if (bundle != null) {
            current = bundle.getInt("extra_page_index");
            count = bundle.getInt("extra_page_size");
        }
    }

    @Override
    protected boolean isBottomGravity() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_page_index_dialog;
    }

    @Override
    protected void initViews(View view) {
        ArrayList<Integer> pages = new ArrayList<>();
        // For example, a count of 3 gives pages 0, 1 and 2, shown through post_page_number as 1, 2
        // and 3.
        for (int i = 0; i < count; i++) {
            pages.add(i);
        }
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new GridLayoutManager(getContext(), 5));
        BaseQuickAdapter<Integer, BaseViewHolder> adapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_page_index, pages) {
            @Override
            protected void convert(BaseViewHolder holder, Integer page) {
                holder.setText(R.id.text_view, getString(R.string.post_page_number, page + 1));
                // Selection marks the current page; the item layout decides how that looks.
                holder.getView(R.id.text_view).setSelected(page == current);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View v, int position) {
                // Only the activity is asked, not a parent fragment. Under any other host, the tap
                // just closes the dialog.
                if (getActivity() instanceof OnPageIndexSelectListener) {
                    ((OnPageIndexSelectListener) getActivity()).scrollToPage(position);
                }
                dismissSafely();
            }
        });
        list.setAdapter(adapter);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely();
            }
        });
    }
}
