/*
 * Wraps a platform AlertDialog.Builder behind a chainable API. The call order is fixed: builder()
 * creates the inner builder, the setters fill it in, and show() builds and displays the dialog.
 * Each button's platform click is turned into a call on a view click listener, and the dialog is
 * closed afterwards.
 */
package com.selsavex.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A confirm dialog: optional title, a message, and up to two buttons whose clicks go to plain view
 * click listeners; either button closes the dialog.
 */
public class AlertDialogBuilder {

    private final Context context;
    /**
     * Stays null until builder() runs, so any setter or show() called before it throws a
     * NullPointerException.
     */
    private AlertDialog.Builder builder;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Starts a new inner builder each time it is called, so a second call discards any title,
     * message and buttons set before it.
     */
    public AlertDialogBuilder builder() {
        builder = new AlertDialog.Builder(context);
        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textRes, final View.OnClickListener listener) {
        builder.setPositiveButton(textRes, clicks(listener));
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int textRes, final View.OnClickListener listener) {
        builder.setNegativeButton(textRes, clicks(listener));
        return this;
    }

    /**
     * Turns a view click listener into a dialog click listener. The listener gets the dialog's own
     * button for `which`, so the positive listener receives the positive button. The dialog is
     * dismissed after the listener returns, and a null listener simply closes the dialog.
     */
    private static DialogInterface.OnClickListener clicks(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
                dialog.dismiss();
            }
        };
    }

    public AlertDialog show() {
        return builder.show();
    }
}
