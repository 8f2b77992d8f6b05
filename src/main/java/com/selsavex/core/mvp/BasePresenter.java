/*
 * Keeps a presenter's view and data source, each under two names that the constructors set to the
 * same object. It collects the subscriptions that request starts, so detach can end them all.
 * request subscribes on the io scheduler, moves results to the main thread and hands them to a
 * RemoteResultCallback, with errors going through NetworkErrorCallback. After detach both view
 * fields are null.
 */
package com.selsavex.core.mvp;

import com.selsavex.core.network.callback.NetworkErrorCallback;
import com.selsavex.zixun.api.ZixunApi;
import com.selsavex.zixun.source.RemoteDataSource;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Base presenter: holds its data source and its view, and the requests it has started, which
 * {@link #detach()} cancels.
 */
public class BasePresenter<Source, View> {

    protected Source source;
    protected Source repository;
    protected View view;
    protected View baseView;
    private CompositeDisposable disposables;

    public BasePresenter(View view) {
        this.view = this.baseView = view;
    }

    public BasePresenter(Source source, View view) {
        this(view);
        this.source = this.repository = source;
    }

    public ZixunApi getApi() {
        // Works only when the source given to the constructor is a RemoteDataSource; otherwise the
        // cast throws.
        return ((RemoteDataSource) repository).getApi();
    }

    protected void addDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        // Created on first use, and created again after detach, which disposes of the old one and
        // drops it.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * Runs the request on the io scheduler and gives its result or error to the callback on the
     * main thread.
     */
    protected <T> void request(Flowable<T> flowable, final RemoteDataSource.RemoteResultCallback<T, Error> callback) {
        // observeOn with delayError true lets items already queued reach the callback before an
        // error does.
        addDisposable(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) throws Exception {
                        if (callback != null) {
                            callback.onRemoteResultSuccess(t);
                        }
                    }
                }, new NetworkErrorCallback() {
                    @Override
                    public void onError(Error error) {
                        if (callback != null) {
                            callback.onRemoteResultFail(error);
                        }
                    }
                }));
    }

    public void detach() {
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        view = baseView = null;
    }
}
