/*
 * Shows ImageEntity items as item_question_image tiles and loads the URL of each one into its
 * image view.
 */
package com.selsavex.zixun.ui.wenda.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.model.ImageEntity;
import com.qjzx.o2o.R;

import java.util.List;

/**
 * The pictures of a question, one tile each.
 */
public class ImageListAdapter extends BaseQuickAdapter<ImageEntity, BaseViewHolder> {

    public ImageListAdapter(Context context, List<ImageEntity> data) {
        super(R.layout.item_question_image, data);
        // The given context is stored in the base adapter's mContext at construction.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageEntity item) {
        // Rows are reused, so each bind sets the URL again for the new item.
        helper.<JiaSimpleDraweeView>getView(R.id.image_view).setImageUrl(item.getUrl());
    }
}
