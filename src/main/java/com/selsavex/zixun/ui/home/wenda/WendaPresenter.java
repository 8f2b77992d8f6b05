/*
 * Presenter for the Q&A index. Each load method takes one repository call, hands it to
 * BasePresenter.request with the caller's callback and keeps no state of its own. Results and
 * errors therefore go straight to the caller, and the view is not updated here.
 */
package com.selsavex.zixun.ui.home.wenda;

import com.selsavex.zixun.model.wenda.WendaCategoryListEntity;
import com.selsavex.zixun.model.wenda.WendaEntity;
import com.selsavex.zixun.model.wenda.WendaIndexEntity;
import com.selsavex.zixun.model.wenda.WendaListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.wenda.WendaRepository;
import com.selsavex.zixun.ui.base.BasePresenter;

public class WendaPresenter extends BasePresenter<WendaRepository, WendaContract.WendaView> {

    public WendaPresenter(WendaContract.WendaView v) {
        super(v);
    }

    public void loadIndex(RemoteDataSource.RemoteResultCallback<WendaIndexEntity, Error> callback) {
        request(((WendaRepository) repository).getIndex(), callback);
    }

    public void loadTopAnswer(RemoteDataSource.RemoteResultCallback<WendaEntity, Error> callback) {
        request(((WendaRepository) repository).getTopAnswer(), callback);
    }

    /**
     * Page number and page size go to the repository unchanged. Paging rules such as where
     * counting starts are decided there, not here.
     */
    public void loadList(int page, int pageSize, RemoteDataSource.RemoteResultCallback<WendaListEntity, Error> callback) {
        request(((WendaRepository) repository).getList(page, pageSize), callback);
    }

    /**
     * Category loading follows the same delegation as the other loads, so a caller can run these
     * requests in any order.
     */
    public void loadCategories(RemoteDataSource.RemoteResultCallback<WendaCategoryListEntity, Error> callback) {
        request(((WendaRepository) repository).getCategories(), callback);
    }

}
