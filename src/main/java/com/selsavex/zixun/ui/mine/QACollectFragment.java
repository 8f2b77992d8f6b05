/*
 * Fills the shared collection list with collected questions: requestPage asks
 * CollectPresenter.requestQuestions and passes the records to onPageLoaded, or a failure to
 * onPageFailed. Rows reuse the collection row layout with the title and the answer count, and a
 * tap opens QuestionDetailActivity with the question's id.
 */
package com.selsavex.zixun.ui.mine;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.zixun.model.mine.CollectQAListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.wenda.QuestionDetailActivity;
import com.qjzx.o2o.R;

/**
 * 收藏的问答: a tap opens the question.
 */
public class QACollectFragment extends CollectListFragment<CollectQAListEntity.Question> {

    @Override
    protected int getItemLayout() {
        return R.layout.item_collect_row;
    }

    @Override
    protected int getEmptyType() {
        return 5;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, CollectQAListEntity.Question item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // Example: an answer count of 3 shows as 3个回答.
        holder.setText(R.id.tv_desc, item.getAnswerCount() + "个回答");
        // These rows have no picture, so the shared layout's image view is set gone.
        holder.setGone(R.id.img, false);
    }

    @Override
    protected void openItem(CollectQAListEntity.Question item) {
        startActivity(QuestionDetailActivity.createIntent(getContext(), item.getId()));
    }

    @Override
    protected void requestPage() {
        mPresenter.requestQuestions(new RemoteDataSource.RemoteResultCallback<CollectQAListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(CollectQAListEntity result) {
                onPageLoaded(result.getRecords());
            }

            @Override
            public void onRemoteResultFail(Error error) {
                onPageFailed();
            }
        });
    }

    @Override
    protected String getPageName() {
        return "page_my_collection_qa";
    }
}
