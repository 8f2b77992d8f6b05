/*
 * Non-cancelable prompt with an auth button that notifies the listener and a close button that
 * dismisses the dialog.
 */
package com.selsavex.zixun.ui.dialog.withdraw;

import android.view.View;

import butterknife.OnClick;

import com.selsavex.zixun.ui.dialog.BaseCommonDialogFragment;
import com.qjzx.o2o.R;

public class IdentityAuthDialog extends BaseCommonDialogFragment {

    private IdentityAuthListener listener;

    @OnClick(R.id.tv_auth)
    public void clickAuth() {
        if (listener != null) {
            listener.onAuthClick();
        }
    }

    @OnClick(R.id.layout_close)
    public void clickClose() {
        dismissSafely();
    }

    @Override
    protected void initViews(View view) {
        // Back presses and outside taps won't close it, leaving clickClose to dismiss.
        setCancelable(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_identity_auth;
    }

    public void setListener(IdentityAuthListener listener) {
        this.listener = listener;
    }

    public interface IdentityAuthListener {
        void onAuthClick();
    }
}
