// Stand-in for NewbieGuide's GuidePage (com.app.hubert.guide, not served by any registry): one page of a
// guide, its highlighted views and the layout shown over the dimmed screen.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    private final List<View> highLightViews = new ArrayList<>();
    private int layoutResId;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** Leaves this view uncovered by the dimming, cut out in the shape given (a circle is the only one). */
    public GuidePage addHighLight(View view, HighLight.Shape shape) {
        highLightViews.add(view);
        return this;
    }

    public GuidePage setLayoutRes(int resId) {
        layoutResId = resId;
        return this;
    }

    /** Read by the Controller that shows the page. */
    public List<View> getHighLightViews() {
        return highLightViews;
    }

    /** Read by the Controller that shows the page; 0 for no layout. */
    public int getLayoutResId() {
        return layoutResId;
    }
}
