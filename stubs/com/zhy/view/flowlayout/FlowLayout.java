// Stand-in for hongyang's FlowLayout (com.zhy.view.flowlayout, not served by any registry): lays its
// children out in rows, starting a new row when the next child does not fit. The row wrapping is the served
// wefika FlowLayout's.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class FlowLayout extends com.wefika.flowlayout.FlowLayout {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
