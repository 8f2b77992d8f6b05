/*
 * Fills the interaction-message tab through ForumPresenter.loadMessages, reading records and the
 * total count from MessageListEntity. Each row shows the sender's name and the message text, with
 * the unread dot shown only for messages not read yet; a tap opens PostDetailActivity for the
 * message's note id.
 */
package com.selsavex.zixun.ui.post;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.zixun.model.quanzi.MessageListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.qjzx.o2o.R;

import java.util.HashMap;
import java.util.List;

/**
 * My interaction messages: who liked, commented on or followed what of mine. Those not read yet
 * are marked; a message about a post opens it.
 */
public class MyForumTab2Fragment extends MyForumListFragment<MessageListEntity.MessageItem, MessageListEntity> {

    @Override
    protected BaseQuickAdapter createAdapter(List<MessageListEntity.MessageItem> items) {
        return new BaseQuickAdapter<MessageListEntity.MessageItem, BaseViewHolder>(R.layout.item_forum_message, items) {
            @Override
            protected void convert(BaseViewHolder holder, MessageListEntity.MessageItem item) {
                holder.setText(R.id.title, item.getFromUserName());
                holder.setText(R.id.content, item.getContent());
                // setGone's second argument means visible, so a read message hides the dot and an
                // unread one shows it.
                holder.setGone(R.id.unread, !item.isRead());
            }
        };
    }

    @Override
    protected void load(HashMap params, RemoteDataSource.RemoteResultCallback<MessageListEntity, Error> callback) {
        presenter.loadMessages(params, callback);
    }

    @Override
    protected List<MessageListEntity.MessageItem> records(MessageListEntity result) {
        return result.getRecords();
    }

    @Override
    protected int total(MessageListEntity result) {
        return result.getTotalRecords();
    }

    @Override
    protected void onItemClick(MessageListEntity.MessageItem item) {
        // A message whose note id is null or empty does nothing on tap.
        if (!TextUtils.isEmpty(item.getNoteId())) {
            startActivity(PostDetailActivity.buildIntent(getActivity(), item.getNoteId()));
        }
    }
}
