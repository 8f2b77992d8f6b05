package com.selsavex.zixun.utils;

import android.content.Context;

/**
 * The authority of the app's file provider, which shares the camera's picture files.
 */
public class AuthorityUtils {

    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
