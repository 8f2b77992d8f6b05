package com.selsavex.zixun.ui.home.daren;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.model.home.qijiahao.RecmdUserBean;
import com.selsavex.zixun.ui.component.AttentionBtn;
import com.selsavex.zixun.ui.qjaccount.InfoUserActivity;
import com.qjzx.o2o.R;

import java.util.List;

/**
 * Rows of accounts: picture, name and the line about each, with the follow button; a tap opens
 * the account's page.
 */
public class DarenListAdapter extends BaseQuickAdapter<RecmdUserBean, BaseViewHolder> {

    public DarenListAdapter(int layoutResId, List<RecmdUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecmdUserBean account) {
        ((JiaSimpleDraweeView) holder.getView(R.id.iv_avatar)).setImageUrl(account.getPhotoUrl());
        holder.setText(R.id.tv_name, account.getAccountName());
        holder.setText(R.id.tv_desc, account.getDescription());
        holder.itemView.setOnClickListener(v -> mContext.startActivity(InfoUserActivity.createIntent(mContext, account.getUserId())));
        final AttentionBtn attentionBtn = holder.getView(R.id.attention_btn);
        // 1 means already followed, 0 means not followed; a change is kept on the account.
        attentionBtn.setAttentionState(account.getUserId(), account.isHasAttention() ? 1 : 0);
        attentionBtn.setAttentionChangeListener(state -> account.setHasAttention(state == 1));
    }
}
