/*
 * Built on BottomCommonDialogFragment, which calls back into readArguments, initViews and
 * getLayoutResId. newInstance stores the album in the arguments and the listener in a field, and
 * readArguments takes the album back out. initViews shows the album's title and routes the four
 * rows to onClick, which picks the listener method by the tapped view's id.
 */
package com.selsavex.zixun.ui.meitu.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selsavex.zixun.model.meitu.InspirationPictureBean;
import com.selsavex.zixun.model.meitu.MeituListEntity;
import com.selsavex.zixun.ui.dialog.BottomCommonDialogFragment;
import com.qjzx.o2o.R;

/**
 * The album menu at the bottom of an album screen: edit the album, manage its pictures, delete
 * it, or cancel. Each choice closes the menu before it is handed to the listener.
 */
public class EditPictureDialogFragment extends BottomCommonDialogFragment implements View.OnClickListener {

    /**
     * Held only in this instance and not in the arguments, so a fragment created any way other
     * than newInstance has no listener, and its rows just close the menu.
     */
    private EditPictureListener listener;
    private InspirationPictureBean pictureBean;

    public interface EditPictureListener {

        void onPictureEditClick();

        void onInspirationEditClick();

        void onDeleteClick();

        default InspirationPictureBean getPictureBean() {
            return null;
        }

        default MeituListEntity.MeituBean getMeituBean() {
            return null;
        }
    }

    public static EditPictureDialogFragment newInstance(EditPictureListener listener, InspirationPictureBean bean) {
        EditPictureDialogFragment fragment = new EditPictureDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_bean", bean);
        fragment.setArguments(bundle);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            pictureBean = bundle.getParcelable("extra_bean");
        }
    }

    @Override
    protected void initViews(View view) {
        TextView titleView = view.findViewById(R.id.tv_title);
        // Without an album in the arguments, the title keeps whatever text the layout gives it.
        if (pictureBean != null) {
            titleView.setText(pictureBean.getTitle());
        }
        view.findViewById(R.id.tv_edit_album).setOnClickListener(this);
        view.findViewById(R.id.tv_edit_pictures).setOnClickListener(this);
        view.findViewById(R.id.tv_delete_album).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_edit_picture_dialog;
    }

    @Override
    public void onClick(View v) {
        // The menu is dismissed before the null check, so it closes on every tap, cancel included;
        // tv_cancel matches no case and does nothing more. The album row reports as
        // onPictureEditClick and the pictures row as onInspirationEditClick.
        dismissSafely();
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_edit_album:
                listener.onPictureEditClick();
                break;
            case R.id.tv_edit_pictures:
                listener.onInspirationEditClick();
                break;
            case R.id.tv_delete_album:
                listener.onDeleteClick();
                break;
        }
    }
}
