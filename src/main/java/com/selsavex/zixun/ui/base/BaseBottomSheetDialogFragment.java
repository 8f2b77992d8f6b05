/*
 * Replaces the default dialog with a JiaBottomSheetDialog built from the fragment's context and
 * its current theme.
 */
package com.selsavex.zixun.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;

import com.selsavex.zixun.widget.jia.JiaBottomSheetDialog;

public abstract class BaseBottomSheetDialogFragment extends AppCompatDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        JiaBottomSheetDialog dialog = new JiaBottomSheetDialog(getContext(), getTheme());
        return dialog;
    }


}
