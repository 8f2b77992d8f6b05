/*
 * Presenter for the reply screen. Each call takes an observable from the API and passes it with
 * the caller's callback to the base class's subscribe, so the activity gets the result directly
 * and runs the next step of its submit chain itself.
 */
package com.selsavex.zixun.ui.wenda;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.post.VideoSignEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.wenda.WendaApi;
import com.selsavex.zixun.ui.base.BasePresenter;

import java.util.HashMap;

public class WriteReplyPresenter extends BasePresenter<WendaApi, WriteReplyContract.WriteReplyView> {

  public WriteReplyPresenter(WriteReplyContract.WriteReplyView view) {
    super(view);
  }

  /**
   * The map built by the activity goes out unchanged as the answer payload.
   */
  public void postReply(HashMap params, RemoteDataSource.RemoteResultCallback<BaseEntity, Error> callback) {
    subscribe(repository.submitAnswer(params), callback);
   }

  /**
   * The returned signature is what the activity needs before it can publish a video.
   */
  public void requestVideoSign(RemoteDataSource.RemoteResultCallback<VideoSignEntity, Error> callback) {
    subscribe(repository.getVideoSign(), callback);
  }
}
