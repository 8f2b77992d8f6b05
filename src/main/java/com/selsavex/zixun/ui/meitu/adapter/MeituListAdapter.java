/*
 * Lays out each gallery grid cell. The picture gets half the usable screen width, and its height
 * follows the picture's own proportions when imgInfo holds a "width,height" pair. It is then
 * loaded at that size, followed by the title, the spaced-out labels and the album count.
 */
package com.selsavex.zixun.ui.meitu.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.zixun.model.meitu.MeituListEntity;
import com.qjzx.o2o.R;

/**
 * The two-column picture grid of the gallery tabs: the picture at its own proportions when
 * imgInfo tells them, its title, its labels ("客厅 | 现代") and, for an album, its picture count.
 */
public class MeituListAdapter extends BaseQuickAdapter<MeituListEntity.MeituBean, BaseViewHolder> {

    public MeituListAdapter() {
        super(R.layout.grid_row_meitu_out_end_list_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeituListEntity.MeituBean item) {
        JiaSimpleDraweeView imageView = helper.getView(R.id.row_image);
        // Two columns share the screen less 36dp of margins. For example, a 1080px screen at
        // density 3 gives (1080 - 108) / 2 = 486px.
        int width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp(36.0F)) / 2;
        int height = width;
        if (!TextUtils.isEmpty(item.getImgInfo()) && item.getImgInfo().contains(",")) {
            String[] sizes = item.getImgInfo().split(",");
            int imgWidth = Integer.parseInt(sizes[0].trim());
            int imgHeight = Integer.parseInt(sizes[1].trim());
            // If either side is zero or negative, the cell stays square.
            if (imgWidth > 0 && imgHeight > 0) {
                // Multiplying before dividing keeps integer precision: imgInfo "800,1200" gives
                // 486 * 1200 / 800 = 729.
                height = width * imgHeight / imgWidth;
            }
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageUrl(item.getThumb(), width, height);

        helper.setText(R.id.row_style, item.getTitle());
        // Pads each bar with spaces, so "客厅|现代" shows as "客厅 | 现代".
        helper.setText(R.id.row_name, TextUtils.isEmpty(item.getLabel_str()) ? "" : item.getLabel_str().replaceAll("\\|", " \\| "));
        // The count is shown only for albums with pictures, though its text is still set while
        // hidden.
        helper.setGone(R.id.row_num, item.getImgNum() > 0);
        helper.setText(R.id.row_num, mContext.getString(R.string.meitu_album_count, item.getImgNum()));
    }
}
