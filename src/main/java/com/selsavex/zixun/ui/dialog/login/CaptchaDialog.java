/*
 * Shows a captcha image and a message. newInstance stores the encoded image string and the message
 * in the arguments, readArguments copies them into fields during onCreate, and initViews renders
 * them once the views are bound. A tap on submit hands the code typed into VerifyCodeView to the
 * listener, and a tap on the image asks the listener for a new captcha. The caller can swap the
 * image and the message later through the setters.
 */
package com.selsavex.zixun.ui.dialog.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsavex.zixun.util.JsonUtils;
import com.selsavex.zixun.ui.dialog.BaseCommonDialogFragment;
import com.selsavex.zixun.widget.VerifyCodeView;
import com.qjzx.o2o.R;

public class CaptchaDialog extends BaseCommonDialogFragment {
    @BindView(R.id.iv_captcha) ImageView mIvCaptcha;
    @BindView(R.id.verify_code_view) VerifyCodeView mVerifyCodeView;
    @BindView(R.id.tv_error_msg) TextView mTvErrorMsg;

    private String captchaBitmap;
    private String content;
    private CaptchaListener listener;

    /**
     * The captcha string is kept encoded here and only turned into a bitmap by
     * JsonUtils.stringToBitmap when it is shown.
     */
    public static CaptchaDialog newInstance(String captchaString, String content) {
        CaptchaDialog captchaDialog = new CaptchaDialog();
        Bundle bundle = new Bundle();
        bundle.putString("intent.extra.BITMAP_STR", captchaString);
        bundle.putString("intent.extra.DIALOG_CONTENT", content);
        captchaDialog.setArguments(bundle);

        return captchaDialog;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Runs in onCreate, before initViews reads both fields. Missing keys leave them null.
        captchaBitmap = bundle.getString("intent.extra.BITMAP_STR");
        content = bundle.getString("intent.extra.DIALOG_CONTENT");
    }

    @OnClick(R.id.btn_submit)
    public void clickSubmit() {
        // Neither handler dismisses. With no listener set, a tap does nothing at all.
        if (listener != null) {
            listener.onSubmitClick(mVerifyCodeView.getInputContent());
        }
    }

    @OnClick(R.id.iv_captcha)
    public void clickRefresh() {
        if (listener != null) {
            listener.onRefreshClick();
        }
    }

    @Override
    protected void initViews(View view) {
        mIvCaptcha.setImageBitmap(JsonUtils.stringToBitmap(captchaBitmap));
        mTvErrorMsg.setText(content);
    }

    public void setListener(CaptchaListener listener) {
        this.listener = listener;
    }

    /**
     * Writes straight to the bound TextView, so it must be called between onCreateView and unbind,
     * while mTvErrorMsg is non-null.
     */
    public void setContent(String content) {
        this.content = content;
        mTvErrorMsg.setText(this.content);
    }

    /**
     * Same timing rule as setContent: mIvCaptcha must be bound. The stored string is replaced as
     * well, so a recreated view shows the new image.
     */
    public void setCaptchaBitmap(String captchaBitmap) {
        this.captchaBitmap = captchaBitmap;
        mIvCaptcha.setImageBitmap(JsonUtils.stringToBitmap(this.captchaBitmap));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_captcha;
    }

    public interface CaptchaListener {
        void onSubmitClick(String inputContent);

        void onRefreshClick();
    }
}
