// Stand-in for Permissions4M (com.github.jokermonn:permissions4m, not served by the registry): a helper that
// asks Android for runtime permissions, one at a time, each paired with its request code, and hands each
// answer on to the listener. The page (an Activity, or a support Fragment) must pass its
// onRequestPermissionsResult on to Permissions4M.onRequestPermissionsResult.
package com.joker.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.joker.api.wrapper.ListenerWrapper;

import java.util.Map;
import java.util.WeakHashMap;

public class Permissions4M {

    /** The request each page is waiting on an answer for. */
    private static final Map<Object, Request> PENDING = new WeakHashMap<>();

    public static Request get(Activity activity) {
        return new Request(activity, null);
    }

    public static Request get(Fragment fragment) {
        return new Request(null, fragment);
    }

    /** Hands Android's answer for the page's current permission on, then asks for the next one. */
    public static void onRequestPermissionsResult(Object page, int requestCode, int[] grantResults) {
        Request request = PENDING.get(page);
        if (request != null) {
            request.onResult(requestCode, grantResults);
        }
    }

    /** One chain of permissions; the n-th permission is reported under the n-th request code. */
    public static final class Request {

        private final Activity activity;
        private final Fragment fragment;
        private boolean force;
        private boolean onRationale;
        private String[] permissions = new String[0];
        private int[] codes = new int[0];
        private ListenerWrapper.PermissionRequestListener listener;
        private ListenerWrapper.PermissionPageListener pageListener;
        private int index;

        Request(Activity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        /**
         * When set, a permission that needs a rationale is still asked for (after the rationale is reported), and a
         * denial that Android will not ask about again goes to the page listener with the settings intent.
         */
        public Request requestForce(boolean force) {
            this.force = force;
            return this;
        }

        /** Asks even when a rationale is due, for a second request made from the rationale callback. */
        public Request requestOnRationale() {
            this.onRationale = true;
            return this;
        }

        public Request requestPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request requestCodes(int... codes) {
            this.codes = codes;
            return this;
        }

        public Request requestListener(ListenerWrapper.PermissionRequestListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Kept for the callers' chain: whichever page type is asked for, the page listener gets the app's own
         * settings page, since the phone makers' permission managers are not rebuilt here.
         */
        public Request requestPageType(int pageType) {
            return this;
        }

        public Request requestPage(ListenerWrapper.PermissionPageListener pageListener) {
            this.pageListener = pageListener;
            return this;
        }

        public void request() {
            index = 0;
            next();
        }

        private Object page() {
            return activity != null ? activity : fragment;
        }

        private Context context() {
            return activity != null ? activity : fragment.getContext();
        }

        private void next() {
            while (index < permissions.length) {
                String permission = permissions[index];
                int code = codes[index];
                if (ContextCompat.checkSelfPermission(context(), permission) == PackageManager.PERMISSION_GRANTED) {
                    index++;
                    if (listener != null) {
                        listener.permissionGranted(code);
                    }
                    continue;
                }
                if (shouldShowRationale(permission)) {
                    if (listener != null) {
                        listener.permissionRationale(code);
                    }
                    if (!force && !onRationale) {
                        index++;
                        continue;
                    }
                }
                PENDING.put(page(), this);
                if (activity != null) {
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, code);
                } else {
                    fragment.requestPermissions(new String[]{permission}, code);
                }
                return;
            }
            if (PENDING.get(page()) == this) {
                PENDING.remove(page());
            }
        }

        private boolean shouldShowRationale(String permission) {
            if (activity != null) {
                return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
            return fragment.shouldShowRequestPermissionRationale(permission);
        }

        void onResult(int requestCode, int[] grantResults) {
            if (index >= permissions.length || codes[index] != requestCode) {
                return;
            }
            String permission = permissions[index];
            index++;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (listener != null) {
                    listener.permissionGranted(requestCode);
                }
            } else {
                if (listener != null) {
                    listener.permissionDenied(requestCode);
                }
                if (force && pageListener != null && !shouldShowRationale(permission)) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context().getPackageName(), null));
                    pageListener.pageIntent(requestCode, intent);
                }
            }
            next();
        }
    }
}
