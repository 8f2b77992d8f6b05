package com.selsavex.zixun.widget.jia;

import android.content.Context;
import android.util.AttributeSet;

import com.selsavex.zixun.widget.ZXWebView;

/**
 * The app's web view as laid out in XML over other content (the home screen's promotion window).
 */
public class JiaWebView extends ZXWebView {

    public JiaWebView(Context context) {
        super(context);
    }

    public JiaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JiaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
