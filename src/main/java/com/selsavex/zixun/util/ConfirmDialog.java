package com.selsavex.zixun.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavex.zixun.model.VersionUpEntity;
import com.qjzx.o2o.R;

/**
 * The app's confirm dialog: a title, a message and a confirm and a cancel button. The dialog shown
 * last is kept, so that a caller can reach its buttons through {@link #getInstance()} after showing
 * it, and dismiss it from its button listeners.
 */
public class ConfirmDialog extends Dialog {

    private static ConfirmDialog instance;

    private final TextView titleView;
    private final TextView messageView;
    private final TextView confirmButton;
    private final TextView cancelButton;
    private final ImageView iconView;
    private final View extraView;

    /**
     * Told when the user confirms.
     */
    public interface OnConfirmListener {
        void onConfirm(int actionResult);
    }

    private ConfirmDialog(Context context) {
        super(context, R.style.dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        setContentView(root);
        titleView = (TextView) root.findViewById(R.id.confirm_title);
        messageView = (TextView) root.findViewById(R.id.confirm_message);
        confirmButton = (TextView) root.findViewById(R.id.confirm_ok);
        cancelButton = (TextView) root.findViewById(R.id.confirm_cancel);
        iconView = (ImageView) root.findViewById(R.id.confirm_icon);
        extraView = root.findViewById(R.id.confirm_close);
        extraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static ConfirmDialog getInstance() {
        return instance;
    }

    /**
     * An empty title or message hides its line; a null listener makes its button only close the
     * dialog.
     */
    public static void show(Context context, String title, String message, String confirmText, String cancelText,
                            View.OnClickListener confirmListener, View.OnClickListener cancelListener, boolean cancelable) {
        ConfirmDialog dialog = create(context, title, message, cancelable);
        dialog.setButton(dialog.confirmButton, confirmText, confirmListener);
        dialog.setButton(dialog.cancelButton, cancelText, cancelListener);
        dialog.show();
    }

    /**
     * A dialog with a picture above the title, one button and a close mark.
     */
    public static void showIconDialog(Context context, String title, String message, String confirmText, int iconRes,
                                      View.OnClickListener confirmListener, boolean cancelable) {
        ConfirmDialog dialog = create(context, title, message, cancelable);
        dialog.iconView.setImageResource(iconRes);
        dialog.iconView.setVisibility(View.VISIBLE);
        dialog.extraView.setVisibility(View.VISIBLE);
        dialog.setButton(dialog.confirmButton, confirmText, confirmListener);
        dialog.cancelButton.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * Offers the new version; its message comes from the server's answer.
     */
    public static void show(Activity activity, VersionUpEntity entity, View.OnClickListener updateListener) {
        show(activity, "发现新版本", entity.getMessage(), "立即更新", "以后再说", updateListener, null, false);
    }

    /**
     * Asks the user to confirm the message; the listener hears only the confirm button.
     */
    public static void show(Activity activity, String message, final OnConfirmListener listener) {
        show(activity, null, message, "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instance.dismiss();
                if (listener != null) {
                    listener.onConfirm(Activity.RESULT_OK);
                }
            }
        }, null, true);
    }

    private static ConfirmDialog create(Context context, String title, String message, boolean cancelable) {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.titleView.setText(title);
        dialog.titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        dialog.messageView.setText(message);
        dialog.messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        dialog.setCancelable(cancelable);
        instance = dialog;
        return dialog;
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    public TextView getConfirmButton() {
        return confirmButton;
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public View getExtraView() {
        return extraView;
    }
}
