/*
 * Shows a list of plain strings, each as the text of one item_label row; this adapter sets no
 * click handling.
 */
package com.selsavex.zixun.ui.wenda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qjzx.o2o.R;

import java.util.List;

/**
 * The labels of a question, one tag each.
 */
public class LabelListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LabelListAdapter(List<String> data) {
        super(R.layout.item_label, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text_view, item);
    }
}
