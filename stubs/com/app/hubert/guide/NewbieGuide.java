// Stand-in for NewbieGuide (com.app.hubert.guide, not served by any registry): shows guide pages over an
// activity, each page dimming the screen around its highlighted views and showing its own layout.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
