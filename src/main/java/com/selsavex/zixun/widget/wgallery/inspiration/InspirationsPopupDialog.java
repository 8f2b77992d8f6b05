/*
 * Shows a bottom sheet that lists the user's inspiration albums, so the caller can pick one, and
 * has a row that asks the caller to create a new album. Each show starts a request for the album
 * list on an IO thread and puts the records into the adapter on the main thread. Dismissing the
 * sheet disposes that request and tells the listener. The listener is optional and each callback
 * checks it for null, so it can be set at any time before the user acts.
 */
package com.selsavex.zixun.widget.wgallery.inspiration;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.api.ApiService;
import com.selsavex.zixun.model.meitu.InspirationAtlasEntity;
import com.selsavex.zixun.model.meitu.InspirationPictureBean;
import com.qjzx.o2o.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * A bottom sheet that lists the user's inspiration albums to pick one, with a first row that
 * creates a new album. The list is loaded each time the sheet shows.
 */
public class InspirationsPopupDialog extends BottomSheetDialog {

    /**
     * Set through setOnClickInspirationItemListener and may stay null.
     */
    private OnClickInspirationItemListener listener;
    private final BaseQuickAdapter<InspirationPictureBean, BaseViewHolder> adapter;
    /**
     * Holds the request of the latest show. It is disposed on dismiss so a late answer no longer
     * reaches the adapter.
     */
    private Disposable request;

    public interface OnClickInspirationItemListener {

        void onInspirationDialogDismiss();

        /**
         * Called with the tapped album; the sheet stays open afterwards.
         */
        void onClickItemonInspiration(InspirationPictureBean bean);

        /**
         * Called when the create row is tapped, before the sheet dismisses itself.
         */
        void onInspirationCreate();
    }

    public InspirationsPopupDialog(Context context) {
        super(context, R.style.BottomSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_inspirations_popup, null);
        setContentView(view);
        view.findViewById(R.id.tv_create_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInspirationCreate();
                }
                // Dismissing also runs the dismiss listener, so the caller gets
                // onInspirationCreate first and then onInspirationDialogDismiss.
                dismiss();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<InspirationPictureBean, BaseViewHolder>(R.layout.item_inspiration_popup) {
            @Override
            protected void convert(BaseViewHolder helper, InspirationPictureBean item) {
                ((JiaSimpleDraweeView) helper.getView(R.id.img)).setImageUrl(item.getCoverUrl());
                helper.setText(R.id.tv_title, item.getTitle());
                // The count text comes from a format string resource filled with the album's image
                // count.
                helper.setText(R.id.tv_count, mContext.getString(R.string.meitu_album_count, item.getImageCount()));
            }
        };
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                InspirationPictureBean bean = adapter.getItem(position);
                if (bean != null && listener != null) {
                    listener.onClickItemonInspiration(bean);
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (request != null) {
                    request.dispose();
                }
                if (listener != null) {
                    listener.onInspirationDialogDismiss();
                }
            }
        });
    }

    public void setOnClickInspirationItemListener(OnClickInspirationItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // The request starts only after the sheet is shown, so each opening reloads the list, and
        // request then points at the newest one.
        super.show();
        request = ApiService.getApi().getAlbumList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InspirationAtlasEntity>() {
                    @Override
                    public void accept(InspirationAtlasEntity entity) throws Exception {
                        // setNewData replaces the whole list, so albums from an earlier show do
                        // not pile up.
                        adapter.setNewData(entity.getRecords());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the list keeps whatever it held before.
                        throwable.printStackTrace();
                    }
                });
    }
}
