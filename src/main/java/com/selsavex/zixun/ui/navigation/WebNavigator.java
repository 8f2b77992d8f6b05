package com.selsavex.zixun.ui.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.selsavex.core.log.Logger;
import com.selsavex.zixun.activity.WebActivity;
import com.selsavex.zixun.router.UrlHandler;

/**
 * Opens a link wherever it belongs: the app's own links through {@link UrlHandler}, web pages in
 * {@link WebActivity}, and any other scheme (tel:, market:...) in the app that handles it.
 */
public class WebNavigator {

    private static final String TAG = "WebNavigator";

    public static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (UrlHandler.handle(context, url)) {
            return;
        }
        Intent intent;
        if (URLUtil.isNetworkUrl(url)) {
            intent = WebActivity.createIntentForUrl(context, url);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logError(TAG, "no app for " + url, e);
        }
    }
}
