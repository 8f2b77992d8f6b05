/*
 * Makes the web view a nested-scrolling child. On each vertical move it first offers the drag to
 * the nested-scrolling parent, lets the web view scroll the page, then reports what it scrolled
 * and what was left over. All nested-scrolling methods go through one NestedScrollingChildHelper.
 * The parent may move this view on screen during a gesture, so touch coordinates are shifted by
 * the total offset before the web view sees them.
 */
package com.selsavex.zixun.widget.jia;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selsavex.zixun.widget.ZXWebView;

/**
 * The app's web view inside a scrolling parent (an app bar that collapses): it offers each
 * vertical drag to the parent first and scrolls the page with what the parent leaves.
 */
public class JiaNestedScrollWebView extends ZXWebView implements NestedScrollingChild {

    private final NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);
    /**
     * Buffers the helper fills on each dispatch: scrollOffset gets this view's shift in the
     * window, and scrollConsumed gets what the parent took; index 1 is vertical.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];
    /**
     * Finger y from the previous event, corrected for any shift of the view, used to compute each
     * move's delta.
     */
    private int lastY;
    /**
     * Total vertical shift of this view during the current gesture; every event copy is offset by
     * it.
     */
    private int nestedOffsetY;

    public JiaNestedScrollWebView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    public JiaNestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    public JiaNestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The web view gets a copy, so shifting coordinates leaves the caller's event untouched;
        // the copy is recycled before returning.
        MotionEvent event = MotionEvent.obtain(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        int eventY = (int) ev.getY();
        event.offsetLocation(0, nestedOffsetY);
        boolean handled;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: lastY 500 and eventY 470 give 30.
                int deltaY = lastY - eventY;
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    // Only the part the parent did not take is kept: if the parent consumes 20 of
                    // 30, deltaY becomes 10.
                    deltaY -= scrollConsumed[1];
                    event.offsetLocation(0, -scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                // Keeps the next delta true to the finger. If the parent moved the view up 20 px,
                // scrollOffset[1] is -20, and a still finger will read 20 px lower in view
                // coordinates. lastY already includes that shift, so the next delta is 0.
                lastY = eventY - scrollOffset[1];
                int oldY = getScrollY();
                handled = super.onTouchEvent(event);
                // How far the web view itself moved its content for this event.
                int scrolled = getScrollY() - oldY;
                // Reports the page's own scroll as consumed and the rest of deltaY as unconsumed,
                // so the parent can take what the page could not scroll. If the parent moves the
                // view again, the event, the total offset and lastY are all corrected by the same
                // amount.
                if (dispatchNestedScroll(0, scrolled, 0, deltaY - scrolled, scrollOffset)) {
                    event.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                    lastY -= scrollOffset[1];
                }
                break;
            case MotionEvent.ACTION_DOWN:
                handled = super.onTouchEvent(event);
                lastY = eventY;
                // Each gesture starts a vertical-only nested scroll, and lastY starts from this
                // first point.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            default:
                handled = super.onTouchEvent(event);
                // Every action other than down and move ends the nested scroll, including a second
                // finger going down.
                stopNestedScroll();
                break;
        }
        event.recycle();
        return handled;
    }

    /**
     * The constructors call this again once the helper exists, and that call is what turns nested
     * scrolling on.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // The view's own constructor may call this before the helper exists.
        if (childHelper != null) {
            childHelper.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        // Reports false while the helper does not yet exist.
        return childHelper != null && childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
