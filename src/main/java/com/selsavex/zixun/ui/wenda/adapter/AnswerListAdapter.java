package com.selsavex.zixun.ui.wenda.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.model.wenda.AnswerEntity;
import com.selsavex.zixun.util.CountFormatter;
import com.qjzx.o2o.R;

import java.util.List;

/**
 * The answers of a question: the answerer's row (a child click target), the text, the time and
 * the support count. The divider under the last of all the answers is hidden.
 */
public class AnswerListAdapter extends BaseQuickAdapter<AnswerEntity, BaseViewHolder> {

    private int totalCount;

    public AnswerListAdapter(Context context, List<AnswerEntity> data) {
        super(R.layout.item_answer, data);
        mContext = context;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerEntity item) {
        AnswerEntity.UserBean user = item.getUser();
        if (user != null) {
            helper.<JiaSimpleDraweeView>getView(R.id.avatar).setImageUrl(user.getPhotoUrl());
            helper.setText(R.id.nick_name, user.getNickName());
        }
        helper.setText(R.id.content, item.getContent());
        helper.setText(R.id.time, item.getFormatTime());
        helper.setText(R.id.vote_count, mContext.getString(R.string.answer_vote_format, CountFormatter.format(item.getVoteCount())));
        helper.setGone(R.id.line, helper.getLayoutPosition() - getHeaderLayoutCount() < totalCount - 1);
        helper.addOnClickListener(R.id.row_container);
    }
}
