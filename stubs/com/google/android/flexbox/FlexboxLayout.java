// Stand-in for Flexbox's FlexboxLayout (com.google.android.flexbox; no support-library build is served by
// any registry). The app uses it only as a layout that wraps its children into rows, which the served wefika
// FlowLayout does.
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;

public class FlexboxLayout extends com.wefika.flowlayout.FlowLayout {

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
