/*
 * RecyclerView adapter for answer items. The quick adapter library calls convert for each row,
 * which passes it to bindItem. bindItem sets the title, avatar, answer text, author, time and
 * labelled counts, picks a level badge, and attaches four click listeners that open the question,
 * the answer or the author's link. The listeners are set again on every bind, so each one captures
 * the entity currently shown in that row.
 */
package com.selsavex.zixun.ui.home.wenda;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.model.wenda.WendaEntity;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.ui.wenda.QuestionDetailActivity;
import com.selsavex.zixun.ui.wenda.ReplyDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

import java.util.List;

public class WendaAdapter extends BaseQuickAdapter<WendaEntity, BaseViewHolder> {

    /**
     * Overriding bindItem in a subclass changes the layout for every row, because this is the only
     * path from the library into binding.
     */
    @Override
    protected void convert(BaseViewHolder helper, WendaEntity item) {
        bindItem(helper, item);
    }

    public WendaAdapter(int layoutResId, List<WendaEntity> data) {
        super(layoutResId, data);
    }

    /**
     * A null entity returns without touching the holder, so a recycled row keeps the contents of
     * its previous item.
     */
    protected void bindItem(BaseViewHolder holder, final WendaEntity entity) {
        if (entity != null) {
            holder.setText(R.id.ques_title, entity.getQuestionTitle());
            ((JiaSimpleDraweeView) holder.getView(R.id.avatar)).setImageUrl(entity.getPhotoUrl(), 150, 150);
            ((TextView)holder.getView(R.id.content)).setText(entity.getAnswerContent());
            holder.setText(R.id.nike_name, entity.getAccountName());
            holder.setText(R.id.publish_time, entity.getAnswerTime());
            // Each count is joined to a fixed text label, so a value of 8 is shown as the label, a
            // space, then 8.
            holder.setText(R.id.read_count, "阅读 " + entity.getAnswerReadCount());
            holder.setText(R.id.vote_count, "赞同 " + entity.getAnswerVoteCount());

            holder.setBackgroundRes(R.id.layout_wenda, R.color.color_f6f6f6);
            // Used when the level is outside 1 to 5. For example, level 0 or 6 keeps this
            // transparent drawable and no badge shows. Level 3 maps to the copper badge.
            int res = R.drawable.trans_bg;
            switch (entity.getLevel()) {
                case 1:
                    res = R.drawable.ic_grass;
                    break;
                case 2:
                    res = R.drawable.ic_wood;
                    break;
                case 3:
                    res = R.drawable.ic_copper;
                    break;
                case 4:
                    res = R.drawable.ic_silver;
                    break;
                case 5:
                    res = R.drawable.ic_golden;
                    break;
            }
            // The badge is set on every bind, which clears a badge left on a recycled row.
            holder.setImageResource(R.id.image_view, res);

            holder.setOnClickListener(R.id.ques_title, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);

                    Intent intent = QuestionDetailActivity.createIntent(mContext, entity.getQuestionId());
                    // Marks the screen it opens with "hot_answer" as the source. The answer click
                    // below sets the same value.
                    intent.putExtra("source_key", "hot_answer");
                    mContext.startActivity(intent);

                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Tapping anywhere else on the item opens the answer rather than the question, since
            // the title has its own listener.
            holder.setOnClickListener(R.id.layout_wenda, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);

                    Intent intent = ReplyDetailActivity.createIntent(mContext, entity.getAnswerId());
                    intent.putExtra("source_key", "hot_answer");
                    mContext.startActivity(intent);

                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The avatar and the nickname open the same user link through WebNavigator.
            holder.setOnClickListener(R.id.avatar, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);

                    WebNavigator.open(mContext, entity.getUserLink());

                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            holder.setOnClickListener(R.id.nike_name, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);

                    WebNavigator.open(mContext, entity.getUserLink());

                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

}
