package com.selsavex.zixun.ui.meitu.presenter;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.CollectedStatusEntity;
import com.selsavex.zixun.model.meitu.LabelListEntity;
import com.selsavex.zixun.model.meitu.MeituDetailInfo;
import com.selsavex.zixun.model.meitu.MeituListEntity;
import com.selsavex.zixun.model.meitu.PictureConfigEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.ui.base.BasePresenter;

import java.util.HashMap;

import io.reactivex.Flowable;

/**
 * Pictures of one kind (single pictures, albums or 3D pictures): their labels, their pages as the
 * view asks for them, the detail of an album, and the collect state of a picture.
 */
public class MeituListPresenter extends BasePresenter<RemoteDataSource, MeituListContract.BankBindView> {

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_ALBUM = 1;
    public static final int TYPE_3D = 2;

    private final int type;

    public MeituListPresenter(MeituListContract.BankBindView view) {
        this(view, TYPE_IMAGE);
    }

    public MeituListPresenter(MeituListContract.BankBindView view, int type) {
        super(view);
        this.type = type;
    }

    public void loadLabels(RemoteResultCallback<LabelListEntity, Error> callback) {
        HashMap headers = view.getHeaderParams();
        boolean needCache = headers != null && Boolean.TRUE.equals(headers.get("needCache"));
        Flowable<LabelListEntity> request;
        if (type == TYPE_ALBUM) {
            request = getApi().getMultiMeituCategories(needCache);
        } else if (type == TYPE_3D) {
            request = getApi().get3dMeituCategories(needCache);
        } else {
            request = getApi().getSingleMeituCategories(needCache);
        }
        subscribe(request, callback);
    }

    /**
     * The page that the view's request params name.
     */
    public void loadMeituList(RemoteResultCallback<MeituListEntity, Error> callback) {
        HashMap params = view.getRequestParams();
        Flowable<MeituListEntity> request;
        if (type == TYPE_ALBUM) {
            request = getApi().searchMultiMeitu(params);
        } else if (type == TYPE_3D) {
            request = getApi().search3dMeitu(params);
        } else {
            request = getApi().searchSingleMeitu(params);
        }
        subscribe(request, callback);
    }

    /**
     * The page of albums that the view's request params name.
     */
    public void requestMeituList(RemoteResultCallback<MeituListEntity, Error> callback) {
        subscribe(getApi().searchMultiMeitu(view.getRequestParams()), callback);
    }

    /**
     * The album at the asked index of the view's list; nothing is called back when it fails.
     */
    public void requestMeituDetail(final AskInfoView askInfoView) {
        String id = ((MeituListContract.DetailView) view).getIdAt(askInfoView.index);
        subscribe(getApi().getMeituDetail(id), new RemoteResultCallback<MeituDetailInfo, Error>() {
            @Override
            public void onRemoteResultSuccess(MeituDetailInfo info) {
                askInfoView.onDetailLoaded(info, askInfoView.index);
            }

            @Override
            public void onRemoteResultFail(Error error) {
            }
        });
    }

    /**
     * params: entity_id and entity_type.
     */
    public void requestCollectState(HashMap params, RemoteResultCallback<CollectedStatusEntity, Error> callback) {
        subscribe(getApi().getCollectStatus(params), callback);
    }

    public void collect(HashMap params, RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(getApi().collect(params), callback);
    }

    public void cancelCollect(HashMap params, RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(getApi().cancelCollect(params), callback);
    }

    public void loadDetailConfig(RemoteResultCallback<PictureConfigEntity, Error> callback) {
        subscribe(getApi().getPictureDetailConfig(), callback);
    }

    /**
     * Asks for the detail of the album at an index of the view's list.
     */
    public abstract static class AskInfoView {

        private final int index;

        public AskInfoView(int index) {
            this.index = index;
        }

        protected abstract void onDetailLoaded(MeituDetailInfo data, int index);
    }
}
