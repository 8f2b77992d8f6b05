package com.selsavex.zixun.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import com.selsavex.zixun.widget.scrollview.NoScrollViewPager;

/**
 * A ViewPager whose swiping can be turned off; its pages then change only when the code selects
 * one.
 */
public class JiaViewPager extends NoScrollViewPager {

    public JiaViewPager(Context context) {
        super(context);
    }

    public JiaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnable(boolean scrollEnable) {
        setScanScroll(scrollEnable);
    }
}
