package com.selsavex.zixun.ui.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Opens the settings page the permission dialog points to, when something can open it.
 */
public class PermissionDialogClickListener implements View.OnClickListener {

    private final Activity activity;
    private final Intent intent;

    public PermissionDialogClickListener(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
