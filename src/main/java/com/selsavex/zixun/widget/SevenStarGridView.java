package com.selsavex.zixun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of the preference screens' grid base (AbsGirdViewFragment), which only names its type.
 */
public class SevenStarGridView extends GridView {

    public SevenStarGridView(Context context) {
        super(context);
    }

    public SevenStarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
