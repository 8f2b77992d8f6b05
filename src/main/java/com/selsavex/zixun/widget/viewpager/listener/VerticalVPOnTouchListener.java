package com.selsavex.zixun.widget.viewpager.listener;

import android.view.MotionEvent;
import android.view.View;

import com.selsavex.zixun.widget.viewpager.JiaVTPager;

/**
 * Set on a scrolling list inside a {@link JiaVTPager} page: while the list can still scroll in the
 * direction of the drag, the pager keeps its hands off; at the list's top or end the drag turns the
 * page.
 */
public class VerticalVPOnTouchListener implements View.OnTouchListener {

    private final JiaVTPager pager;
    private float lastY;

    public VerticalVPOnTouchListener(JiaVTPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (pager == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                pager.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - lastY;
                lastY = event.getRawY();
                // A drag down (dy > 0) scrolls the list up, towards its top.
                boolean listScrolls = dy > 0 ? v.canScrollVertically(-1) : v.canScrollVertically(1);
                pager.requestDisallowInterceptTouchEvent(listScrolls);
                break;
            default:
                pager.requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    }
}
