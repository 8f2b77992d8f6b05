/*
 * Tracks one value, mOverscroll, the extra horizontal shift of the pages beyond the first or last
 * page, and applies it as translationX on every child while the pager's own scroll stays where it
 * is. onTouchEvent builds it from finger movement and consumes those moves, but only while the
 * pager cannot scroll further that way or is already overscrolled. On release a ValueAnimator
 * brings it back to 0.
 */
package com.selsavex.common.viewpager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that lets the pages be dragged a little past the first and the last page, with
 * resistance, and springs them back on release.
 */
public class BounceViewPager extends ViewPager {

    private static final float RESISTANCE = 0.4f;
    /**
     * Example: on a pager 1080 px wide the pages shift at most 324 px either way.
     */
    private static final float MAX_OVERSCROLL_RATIO = 0.3f;
    private static final long SPRING_BACK_DURATION = 250;

    private float mLastX;
    private float mOverscroll;
    private ValueAnimator mSpringBack;

    public BounceViewPager(Context context) {
        super(context);
    }

    public BounceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                // A new touch stops the spring-back where it is, and the next move continues from
                // that shift.
                cancelSpringBack();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - mLastX;
                mLastX = ev.getX();
                boolean atStart = !canScrollHorizontally(-1);
                boolean atEnd = !canScrollHorizontally(1);
                // Moves the pager can handle itself go to ViewPager; the overscroll takes over
                // only when an edge is pushed outward or while it is not 0.
                if (mOverscroll == 0 && !(atStart && dx > 0) && !(atEnd && dx < 0)) {
                    break;
                }
                // Example: a finger step of 50 px shifts the pages 20 px.
                float next = mOverscroll + dx * RESISTANCE;
                // The pages come back to their place before the pager scrolls again.
                if (mOverscroll > 0 && next < 0 || mOverscroll < 0 && next > 0) {
                    // Example: with overscroll at 10 and a step of -50, next would be -10 and
                    // becomes 0 instead.
                    next = 0;
                }
                float max = getWidth() * MAX_OVERSCROLL_RATIO;
                mOverscroll = Math.max(-max, Math.min(max, next));
                applyOverscroll();
                // Consumed without calling super, so ViewPager does not scroll while the pages are
                // shifted.
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOverscroll != 0) {
                    springBack();
                }
                // super still receives the release, so the pager settles its own scroll as usual.
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void applyOverscroll() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(mOverscroll);
        }
    }

    private void springBack() {
        cancelSpringBack();
        mSpringBack = ValueAnimator.ofFloat(mOverscroll, 0);
        mSpringBack.setDuration(SPRING_BACK_DURATION);
        mSpringBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOverscroll = (float) animation.getAnimatedValue();
                applyOverscroll();
            }
        });
        mSpringBack.start();
    }

    private void cancelSpringBack() {
        if (mSpringBack != null) {
            mSpringBack.cancel();
            mSpringBack = null;
        }
    }
}
