/*
 * Wraps the remote API for a community screen. The detail and topic-to-community lookups pass
 * their results straight to the caller's callback. collect and cancelCollect both go through
 * changeCollect, which reports the new collected state to the view after a successful reply. Only
 * a view that implements CommunityDetailContract.AnswerListView is told; any other BaseView gets
 * no update.
 */
package com.selsavex.zixun.ui.community;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.community.CommunityDetailEntity;
import com.selsavex.zixun.model.quanzi.CommunityItemBean;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.ui.base.BasePresenter;
import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

/**
 * A community: its detail, the community of a topic, and collecting it. The collected state
 * goes to a view that shows it.
 */
public class CommunityDetailPresenter extends BasePresenter<RemoteDataSource, BaseView> {

    public CommunityDetailPresenter(BaseView view) {
        super(view);
    }

    public void getCommunityDetail(String id, RemoteResultCallback<CommunityDetailEntity, Error> callback) {
        subscribe(repository.getApi().getCommunityDetail(id), callback);
    }

    /**
     * The community a topic belongs to, with all its topics.
     */
    public void getCommunityItem(String topicId, RemoteResultCallback<CommunityItemBean, Error> callback) {
        subscribe(repository.getApi().getCommunityItem(topicId), callback);
    }

    public void collect(HashMap<String, Object> params) {
        changeCollect(repository.getApi().collect(params), true);
    }

    public void cancelCollect(HashMap<String, Object> params) {
        changeCollect(repository.getApi().cancelCollect(params), false);
    }

    /**
     * collected is the state to show if the server agrees: true when called from collect, false
     * when called from cancelCollect.
     */
    private void changeCollect(io.reactivex.Flowable<BaseEntity> request, final boolean collected) {
        subscribe(request, new RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity entity) {
                // A reply whose isSuccess is false leaves the shown state as it was, and the
                // instanceof check keeps the cast from failing for other views.
                if (entity.isSuccess() && view instanceof CommunityDetailContract.AnswerListView) {
                    ((CommunityDetailContract.AnswerListView) view).setCollectedState(collected);
                }
            }

            // A failed request changes nothing on screen.
            @Override
            public void onRemoteResultFail(Error error) {
            }
        });
    }
}
