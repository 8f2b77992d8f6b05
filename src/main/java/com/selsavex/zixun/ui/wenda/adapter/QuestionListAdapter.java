/*
 * Binds each QuestionEntity to an item_question row that shows its title and its answer count.
 */
package com.selsavex.zixun.ui.wenda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.zixun.model.wenda.QuestionEntity;
import com.qjzx.o2o.R;

import java.util.List;

/**
 * Questions by title and number of answers.
 */
public class QuestionListAdapter extends BaseQuickAdapter<QuestionEntity, BaseViewHolder> {

    public QuestionListAdapter(List<QuestionEntity> data) {
        super(R.layout.item_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionEntity item) {
        helper.setText(R.id.title, item.getTitle());
        // The count fills the answer_format string resource through getString's format arguments;
        // mContext comes from the base adapter, since this constructor sets none.
        helper.setText(R.id.answer_count, mContext.getString(R.string.answer_format, item.getAnswerCount()));
    }
}
