/*
 * Shows a sheet with edit, delete and cancel buttons. Every button closes the sheet first; edit
 * and delete then call the listener given to newInstance.
 */
package com.selsavex.zixun.ui.post.fragment;

import android.view.View;

import com.selsavex.zixun.ui.dialog.BaseCommonDialogFragment;
import com.qjzx.o2o.R;

/**
 * The choices on a draft, from the bottom of the screen: edit it, delete it, or cancel.
 */
public class DraftEditDialogFragment extends BaseCommonDialogFragment {

    /**
     * The host implements this interface; cancel has no callback.
     */
    public interface DraftEditListener {
        void onEdit();

        void onDelete();
    }

    /**
     * Kept only in a field, not in the arguments, so it is null after the system recreates the
     * fragment. The null checks then make edit and delete only close the sheet.
     */
    private DraftEditListener listener;

    public static DraftEditDialogFragment newInstance(DraftEditListener listener) {
        DraftEditDialogFragment fragment = new DraftEditDialogFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_draft_edit_dialog;
    }

    @Override
    protected boolean isBottomGravity() {
        return true;
    }

    @Override
    protected void initViews(View view) {
        view.findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss comes before the callback, so the listener runs with the sheet
                // already closing.
                dismissSafely();
                if (listener != null) {
                    listener.onEdit();
                }
            }
        });
        view.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely();
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely();
            }
        });
    }
}
