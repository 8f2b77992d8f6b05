package com.selsavex.zixun.ui.home.parent;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * The line under a list while its next page loads. The list asks for a page only while no other
 * is loading; the page's answer calls {@link #setDoneLoading()}.
 */
public class LoadMoreView extends AppCompatTextView {

    private boolean loading;

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("正在加载…");
        setVisibility(View.GONE);
    }

    public void setLoading() {
        loading = true;
        setVisibility(View.VISIBLE);
    }

    public void setDoneLoading() {
        loading = false;
        setVisibility(View.GONE);
    }

    public boolean isLoading() {
        return loading;
    }
}
