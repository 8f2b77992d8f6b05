/*
 * Presenter for question search. It offers two requests that both yield a
 * QuestionSearchMainListEntity: a parameterless one for the main search page and a parameterised
 * search. Each is handed with its callback to the inherited subscribe.
 */
package com.selsavex.zixun.ui.wenda;

import com.selsavex.zixun.model.wenda.QuestionSearchMainListEntity;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.source.wenda.WendaApi;
import com.selsavex.zixun.ui.base.BasePresenter;

import java.util.HashMap;

public class QuestionSearchPresenter extends BasePresenter<WendaApi,QuestionSearchContract.QuestionSearchView> {

    public QuestionSearchPresenter(QuestionSearchContract.QuestionSearchView view) {
        super(view);
    }

    public void loadSearchMain(
            final RemoteResultCallback<QuestionSearchMainListEntity, Error> callback) {
        subscribe(repository.getSearchMain(), callback);

    }

    public void searchQuestions(HashMap<String, Object> params,
                                final RemoteResultCallback<QuestionSearchMainListEntity, Error> callback) {
        // The params map goes to the repository as given; nothing here checks or fills it.
        subscribe(repository.searchQuestions(params), callback);
    }

}
