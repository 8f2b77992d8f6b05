/*
 * Presenter that creates its repository by reflection from the concrete subclass's first generic
 * argument. It runs remote Flowables on the io scheduler and delivers results on the main thread.
 * subscribe and uploadImages both hide the view's progress and then pass the success or the Error
 * to an optional RemoteResultCallback, registering each subscription through addDisposable.
 * uploadImages builds one multipart form request from local paths and maps the server's returned
 * file names back to the original local names.
 */
package com.selsavex.zixun.ui.base;

import android.text.TextUtils;

import com.selsavex.core.network.callback.NetworkErrorCallback;
import com.selsavex.zixun.model.ImageModelEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.utils.FileUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.reactivestreams.Publisher;

public class BasePresenter<Repository extends RemoteDataSource, View extends BaseView> extends com.selsavex.core.mvp.BasePresenter<Repository, View> {

    /**
     * Static, so every presenter instance shares one lock when creating its repository.
     */
    private static final Object LOCK = new Object();
    /**
     * Field initializers run after super(v), so this holds the view stored by the core presenter.
     */
    protected View view = baseView;

    public BasePresenter(View v) {
        super(v);
        // Runs in the constructor so repository and source are set before any request helper runs;
        // on failure the exception is only logged and repository stays null.
        getRepository();
    }

    // creates the repository from the first generic argument of the concrete presenter class
    protected Repository getRepository() {
        try {
            if (repository == null) {
                synchronized (LOCK) {
                    if (repository == null) {
                        // For DefaultPresenter the generic superclass is
                        // BasePresenter<RemoteDataSource, BaseView>, so index 0 is
                        // RemoteDataSource, created with its no-arg constructor. A class whose
                        // direct superclass is not parameterized fails the ParameterizedType cast,
                        // and that exception is caught below.
                        repository = (Repository) ((Class) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0]).newInstance();
                        source = repository;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return repository;
    }

    public void uploadImages(final ArrayList<String> paths, final RemoteDataSource.RemoteResultCallback<ImageModelEntity, Error> callback, final ArrayList<File> files) {
        // builder and names are filled in the map step and read in flatMap, which runs only after
        // map has handled every path.
        final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        final HashMap<String, String> names = new HashMap<>();
        addDisposable(Flowable.fromIterable(paths)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // names maps the prepared file's name to the original name; for example, a
                        // prepared x.jpg made from /a/photo.jpg stores x.jpg -> photo.jpg, and the
                        // response's originName is translated back with that entry.
                        String name = new File(s).getName();
                        try {
                            File file = FileUtils.prepareUploadFile(s);
                            if (file != null) {
                                // files is an optional out-list that collects the prepared files
                                // for the caller.
                                if (files != null) {
                                    files.add(file);
                                }
                                builder.addFormDataPart("file", file.getName(), RequestBody.create(MultipartBody.FORM, file));
                                names.put(file.getName(), name);
                            }
                        } catch (IOException e) {
                            // A path that fails preparation adds no part, and the part-count check
                            // in flatMap catches that.
                            e.printStackTrace();
                        }
                        // The path passes through unchanged; only the side effects on builder,
                        // names and files matter.
                        return s;
                    }
                })
                .lastElement()
                .toFlowable()
                .flatMap(new Function<String, Publisher<ImageModelEntity>>() {
                    @Override
                    public Publisher<ImageModelEntity> apply(String s) throws Exception {
                        // lastElement emits only the final path, so this runs once after all parts
                        // are added. With an empty paths list nothing is emitted, so no request is
                        // sent and no callback fires.
                        MultipartBody body = builder.build();
                        // Sends the request only when every path produced a part; for example, 3
                        // paths with one failed preparation give 2 parts and no request.
                        if (body.size() == paths.size()) {
                            // The time query parameter takes the current milliseconds, so the URL
                            // differs on every call.
                            String url = "http://upload.example/api/image/upload?time=" + System.currentTimeMillis();
                            return repository.getApi().postToUrl(url, body);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new Consumer<ImageModelEntity>() {
                    // Runs on the main thread. Progress is hidden even for a null entity, but the
                    // callback fires only for a non-null one.
                    @Override
                    public void accept(ImageModelEntity imageModelEntity) throws Exception {
                        if (view != null) {
                            view.hideProgress();
                        }
                        if (imageModelEntity != null) {
                            final ArrayList<ImageModelEntity.ImageModel> list = imageModelEntity.result;

                            if (list != null && names != null) {
                                for (ImageModelEntity.ImageModel item : list) {
                                    if (item != null) {
                                        // Items whose originName has no entry in names keep the
                                        // value the server sent.
                                        String name = names.get(item.originName);
                                        if (!TextUtils.isEmpty(name)) {
                                            item.originName = name;
                                        }
                                    }
                                }
                            }
                            if (callback != null) {
                                callback.onRemoteResultSuccess(imageModelEntity);
                            }
                        }
                    }
                }, new NetworkErrorCallback() {
                    // A failure hides progress just as success does, then hands the Error to the
                    // callback if one was given.
                    @Override
                    public void onError(Error callbackError) {
                        if (view != null) {
                            view.hideProgress();
                        }
                        if (callback != null) {
                            callback.onRemoteResultFail(callbackError);
                        }
                    }
                }));
    }

    /**
     * onBackpressureLatest keeps only the newest result if the main thread falls behind; the true
     * flag on observeOn lets results already emitted reach the callback before an error does.
     */
    protected <Result> void subscribe(Flowable<Result> observable, final RemoteDataSource.RemoteResultCallback<Result, Error> callback) {
        addDisposable(observable.onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(final Result result) throws Exception {
                        if (view != null) {
                            view.hideProgress();
                        }
                        if (callback != null) {
                            callback.onRemoteResultSuccess(result);
                        }

                    }
                }, new NetworkErrorCallback() {
                    @Override
                    public void onError(final Error callbackError) {
                        if (view != null) {
                            view.hideProgress();
                        }
                        if (callback != null) {
                            callback.onRemoteResultFail(callbackError);
                        }
                    }
                }));
    }

    /**
     * Empty hook that subclasses override to free their own resources.
     */
    public void release() {

    }

}
