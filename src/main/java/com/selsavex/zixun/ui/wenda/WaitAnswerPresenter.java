/*
 * Presenter for questions waiting for an answer. The list request takes its parameters from the
 * view at call time, and the category request takes only an id.
 */
package com.selsavex.zixun.ui.wenda;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.wenda.WaitAnswerListEntity;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.source.wenda.WendaApi;
import com.selsavex.zixun.ui.base.BasePresenter;

public class WaitAnswerPresenter extends BasePresenter<WendaApi,WaitAnswerContract.WaitAnswerView> {

    public WaitAnswerPresenter(WaitAnswerContract.WaitAnswerView view) {
        super(view);
    }

    public void loadWaitAnswerList(final RemoteResultCallback<WaitAnswerListEntity, Error> callback) {
        subscribe(repository.getWaitAnswerList(view.getWaitAnswerParams()), callback);
    }

    public void loadWaitByCategory(String id, final RemoteResultCallback<BaseEntity, Error> callback) {
        // Unlike the list request, this one reports a plain BaseEntity rather than a
        // WaitAnswerListEntity.
        subscribe(repository.getWaitByCategory(id), callback);
    }
}
