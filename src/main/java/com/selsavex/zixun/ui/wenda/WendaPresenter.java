/*
 * Presenter for the question-and-answer list screen. Each load asks the repository for an
 * observable and hands it, with the caller's callback, to the base class's subscribe, so results
 * come back through that callback and not through the view.
 */
package com.selsavex.zixun.ui.wenda;

import com.selsavex.zixun.model.wenda.AnswerCategoryEntity;
import com.selsavex.zixun.model.wenda.WendaListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BasePresenter;

import java.util.HashMap;

public class WendaPresenter extends BasePresenter<WendaRepository, WendaViewContracts.WendaView> {

  public WendaPresenter(WendaViewContracts.WendaView view) {
    super(view);
  }

  /**
   * The url is passed straight to the repository, and success or failure reaches resultCallback.
   */
  public void loadAnswerCategories(String url, RemoteDataSource.RemoteResultCallback<AnswerCategoryEntity,
          Error> resultCallback) {
    subscribe(repository.getAnswerCategories(url), resultCallback);
  }

  /**
   * The map carries the request parameters for the list query unchanged.
   */
  public void loadWendaList(HashMap<String, Object> stringStringHashMap,
                            RemoteDataSource.RemoteResultCallback<WendaListEntity, Error> resultCallback) {
    subscribe(repository.getWendaList(stringStringHashMap), resultCallback);

  }
}
