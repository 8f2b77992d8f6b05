// Stand-in for Permissions4M's ListenerWrapper (com.github.jokermonn:permissions4m, not served by the registry):
// the listeners that Permissions4M hands each permission's answer to.
package com.joker.api.wrapper;

import android.content.Intent;

public interface ListenerWrapper {

    /** Told, per request code, whether its permission was granted, denied, or needs a rationale. */
    interface PermissionRequestListener {

        void permissionGranted(int code);

        void permissionDenied(int code);

        void permissionRationale(int code);
    }

    /** Given the intent of the settings page where a permission the user shut off can be turned on. */
    interface PermissionPageListener {

        void pageIntent(int code, Intent intent);
    }
}
