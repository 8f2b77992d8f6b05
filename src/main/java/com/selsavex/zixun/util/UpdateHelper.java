package com.selsavex.zixun.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.VersionUpEntity;

/**
 * Takes the user to the app's page in the app store to install the new version.
 */
public class UpdateHelper {

    public static void startUpdate(Activity activity, VersionUpEntity version) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("未找到应用商店");
        }
    }
}
