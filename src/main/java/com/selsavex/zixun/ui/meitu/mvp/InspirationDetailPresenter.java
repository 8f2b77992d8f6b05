package com.selsavex.zixun.ui.meitu.mvp;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.meitu.InspirationAtlasEntity;
import com.selsavex.zixun.model.meitu.InspirationDetailResult;
import com.selsavex.zixun.model.meitu.MeituListEntity;
import com.selsavex.zixun.model.meitu.SaveAtlasResult;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.ui.base.BasePresenter;

import java.util.HashMap;

import io.reactivex.Flowable;

/**
 * Inspiration albums (灵感集): the user's albums, one album with its pictures, creating, editing
 * and deleting an album, and moving, removing or adding its pictures. The callbacks may take the
 * failure as an Error or as any supertype of it.
 */
public class InspirationDetailPresenter extends BasePresenter<RemoteDataSource, InspirationActivityContract.DetailActionListener> {

    public InspirationDetailPresenter(InspirationActivityContract.DetailActionListener view) {
        super(view);
    }

    public void loadInspirations(RemoteResultCallback<InspirationAtlasEntity, ? super Error> callback) {
        call(getApi().getAlbumList(), callback);
    }

    public void loadInspirationDetail(String id, RemoteResultCallback<InspirationDetailResult, ? super Error> callback) {
        call(getApi().getAlbumDetail(id), callback);
    }

    /**
     * params: id (the album), page_index and page_size.
     */
    public void loadMeituList(HashMap params, RemoteResultCallback<MeituListEntity, ? super Error> callback) {
        call(getApi().getAlbumDetailList(params), callback);
    }

    public void deleteInspiration(String id, RemoteResultCallback<BaseEntity, ? super Error> callback) {
        call(getApi().deleteAlbum(id), callback);
    }

    /**
     * params: old_id, new_id and id_list (the pictures).
     */
    public void movePictures(HashMap params, RemoteResultCallback<BaseEntity, ? super Error> callback) {
        call(getApi().moveAlbum(params), callback);
    }

    /**
     * params: id_list (the pictures).
     */
    public void deletePictures(HashMap params, RemoteResultCallback<BaseEntity, ? super Error> callback) {
        call(getApi().batchDeleteAlbum(params), callback);
    }

    /**
     * params: title, description, and id when an album is edited.
     */
    public void saveInspiration(HashMap params, RemoteResultCallback<SaveAtlasResult, ? super Error> callback) {
        call(getApi().saveAlbum(params), callback);
    }

    /**
     * Collects a picture into an album. params: inspiration_id, entity_id and entity_type.
     */
    public void addToInspiration(HashMap params, RemoteResultCallback<BaseEntity, ? super Error> callback) {
        call(getApi().collect(params), callback);
    }

    private <T> void call(Flowable<T> request, final RemoteResultCallback<T, ? super Error> callback) {
        subscribe(request, new RemoteResultCallback<T, Error>() {
            @Override
            public void onRemoteResultSuccess(T result) {
                callback.onRemoteResultSuccess(result);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                callback.onRemoteResultFail(error);
            }
        });
    }
}
