/*
 * Drives a small state machine around one float, mOffset, which is the content's downward
 * translation. A pull goes IDLE, PULLING, REFRESHING, COMPLETE and back to IDLE, or from PULLING
 * straight back to IDLE when it is short. dispatchTouchEvent turns finger movement into offset
 * changes through moveBy, and onRelease decides between refreshing and returning. animateOffsetTo
 * moves the offset for releases, autoRefresh and refreshComplete, and any new movement cancels the
 * running animation, so only one runs at a time. applyOffset is the single place that writes the
 * offset to the views and reports it to subclasses through onPullPositionChanged, while state
 * changes reach them through onRefreshStateChanged.
 */
package com.selsavex.common.pullrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Hosts one content view and lets the user pull it down to refresh. A pull starts only when the
 * PtrHandler's checkCanDoRefresh agrees (usually: the content is at its top). Pulled past the
 * refresh height and released, the content stays lowered by that height while the handler's
 * onRefreshBegin loads; refreshComplete() brings it back. autoRefresh() does the same without a
 * pull. An optional header view (setHeaderView) sits just above the content and is revealed by
 * the pull.
 */
public class PullRefreshFrame extends FrameLayout {

    protected static final int STATE_IDLE = 0;
    protected static final int STATE_PULLING = 1;
    protected static final int STATE_REFRESHING = 2;
    protected static final int STATE_COMPLETE = 3;

    private static final int DEFAULT_REFRESH_HEIGHT_DP = 60;
    private static final long ANIMATION_DURATION = 250;

    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;

    private float mResistance = 1.7f;
    private boolean mPullToRefresh = false;
    private boolean mDisableWhenHorizontalMove = false;
    /**
     * Movement below this many pixels is not yet a gesture; both the pull and the sideways check
     * wait for it.
     */
    private final int mTouchSlop;

    private int mState = STATE_IDLE;
    /**
     * Current pull distance in pixels; moveBy keeps it at 0 or above, and applyOffset truncates it
     * to whole pixels.
     */
    private float mOffset;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mBeingDragged;
    private boolean mHorizontalMove;
    private ValueAnimator mAnimator;

    public PullRefreshFrame(Context context) {
        this(context, null);
    }

    public PullRefreshFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    /**
     * Pull distance = finger distance / resistance.
     */
    public void setResistance(float resistance) {
        if (resistance > 0) {
            mResistance = resistance;
        }
    }

    /**
     * true: the refresh starts as soon as the pull passes the refresh height; false (default): on
     * release past it.
     */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    /**
     * true: a gesture that first moves sideways never pulls (for horizontal pagers inside).
     */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    /**
     * Starts a refresh without a pull: the handler is called now, and the content moves down.
     */
    public void autoRefresh() {
        autoRefresh(true);
    }

    /**
     * Starts a refresh without a pull. atOnce true calls the handler now, false once the content
     * has moved down.
     */
    public void autoRefresh(boolean atOnce) {
        // A refresh cannot start during another one or in the middle of a user's pull, but it can
        // during COMPLETE: startRefresh then cancels the return animation, and that animation's
        // IDLE action is skipped.
        if (mState == STATE_REFRESHING || mState == STATE_PULLING || getContent() == null) {
            return;
        }
        startRefresh(atOnce);
    }

    /**
     * The refresh is over: the content moves back up.
     */
    public void refreshComplete() {
        if (mState != STATE_REFRESHING) {
            return;
        }
        // COMPLETE, not IDLE, while the content moves up, so a new drag cannot start until the
        // content is back at 0.
        setState(STATE_COMPLETE);
        animateOffsetTo(0, new Runnable() {
            @Override
            public void run() {
                setState(STATE_IDLE);
            }
        });
    }

    protected void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        if (header != null) {
            // Index 0 puts the header before the content, so getContent never picks it and
            // FrameLayout draws it first, beneath the content.
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            applyOffset();
        }
    }

    /**
     * Called when the pull distance changes, with the distance at which a release refreshes.
     */
    protected void onPullPositionChanged(int offset, int refreshHeight) {
    }

    /**
     * Called with STATE_IDLE, STATE_PULLING, STATE_REFRESHING or STATE_COMPLETE.
     */
    protected void onRefreshStateChanged(int state) {
    }

    protected final int getState() {
        return mState;
    }

    private View getContent() {
        // The cached child is dropped once it has been removed from this frame, and the first
        // child that is not the header takes its place.
        if (mContent == null || mContent.getParent() != this) {
            mContent = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeaderView) {
                    mContent = child;
                    break;
                }
            }
        }
        return mContent;
    }

    private int getRefreshHeight() {
        // Once measured, the header's height is the refresh height; before layout, or without a
        // header, 60dp is used, which is 120 px at density 2.
        if (mHeaderView != null && mHeaderView.getHeight() > 0) {
            return mHeaderView.getHeight();
        }
        return (int) (DEFAULT_REFRESH_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    private void setState(int state) {
        if (mState != state) {
            mState = state;
            onRefreshStateChanged(state);
        }
    }

    private void startRefresh(boolean callNow) {
        setState(STATE_REFRESHING);
        // With callNow false the handler waits for the animation's end, and is called only if that
        // animation was not cancelled.
        animateOffsetTo(getRefreshHeight(), callNow ? null : new Runnable() {
            @Override
            public void run() {
                notifyRefreshBegin();
            }
        });
        if (callNow) {
            notifyRefreshBegin();
        }
    }

    private void notifyRefreshBegin() {
        if (mPtrHandler != null && mState == STATE_REFRESHING) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Taking the touches in dispatch lets the frame take over a gesture even from a child that
        // consumes it; when disabled, or without content or a handler, it behaves as a plain
        // FrameLayout.
        View content = getContent();
        if (!isEnabled() || content == null || mPtrHandler == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mBeingDragged = false;
                mHorizontalMove = false;
                super.dispatchTouchEvent(ev);
                // Returning true keeps the rest of the gesture coming here even if no child takes
                // the DOWN.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mBeingDragged) {
                    float dy = ev.getY() - mLastY;
                    mLastY = ev.getY();
                    // Example: with resistance 1.7 a finger step of 34 px moves the content 20 px;
                    // moving back up shrinks the offset, but never below 0.
                    moveBy(dy / mResistance);
                    return true;
                }
                float dx = ev.getX() - mDownX;
                float dyTotal = ev.getY() - mDownY;
                // Once the finger has gone more than the slop sideways, and further sideways than
                // down, the gesture stays horizontal until the next DOWN.
                if (mDisableWhenHorizontalMove && !mHorizontalMove
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dyTotal)) {
                    mHorizontalMove = true;
                }
                // A pull needs an idle frame, a mostly downward move beyond the slop, and the
                // handler's consent; the handler is asked on each such move until it agrees.
                if (!mHorizontalMove && mState == STATE_IDLE && dyTotal > mTouchSlop && dyTotal > Math.abs(dx)
                        && mPtrHandler.checkCanDoRefresh(this, content, mHeaderView)) {
                    mBeingDragged = true;
                    // Restarting the step from here keeps the slop already travelled out of the
                    // offset.
                    mLastY = ev.getY();
                    setState(STATE_PULLING);
                    // The content loses this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // The cancel tells the children their gesture is over, so a list does not keep
                    // scrolling or register a click.
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    onRelease();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                // While dragging, other actions such as a second finger are swallowed.
                if (mBeingDragged) {
                    return true;
                }
                return super.dispatchTouchEvent(ev);
        }
    }

    private void moveBy(float delta) {
        cancelAnimation();
        mOffset = Math.max(0, mOffset + delta);
        applyOffset();
        // With pullToRefresh the refresh starts at the crossing, but the finger keeps moving the
        // content; onRelease then returns it to the refresh height.
        if (mPullToRefresh && mState == STATE_PULLING && mOffset >= getRefreshHeight()) {
            startRefresh(true);
        }
    }

    private void onRelease() {
        if (mState == STATE_PULLING) {
            // Example: with a refresh height of 120 px, a release at 90 px goes back to 0 and
            // IDLE, while a release at 130 px starts the refresh and the content settles at 120.
            if (mOffset >= getRefreshHeight()) {
                startRefresh(true);
            } else {
                animateOffsetTo(0, new Runnable() {
                    @Override
                    public void run() {
                        setState(STATE_IDLE);
                    }
                });
            }
        } else if (mState == STATE_REFRESHING) {
            animateOffsetTo(getRefreshHeight(), null);
        }
    }

    private void animateOffsetTo(int target, final Runnable endAction) {
        cancelAnimation();
        // The offset is compared as whole pixels: going from 0.6 to 0, it snaps at once and the
        // end action runs without any animation.
        if ((int) mOffset == target) {
            mOffset = target;
            applyOffset();
            if (endAction != null) {
                endAction.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(mOffset, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // cancelAnimation clears mAnimator before cancelling, so a newer animator set in
                // the meantime is not cleared here.
                if (mAnimator == animator) {
                    mAnimator = null;
                }
                // Android also calls onAnimationEnd after a cancel; the flag keeps a cancelled
                // animation's end action from running.
                if (!cancelled && endAction != null) {
                    endAction.run();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.cancel();
        }
    }

    private void applyOffset() {
        int offset = (int) mOffset;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (mHeaderView != null) {
            // The header's bottom edge follows the content's top: at offset 50 with a 120 px
            // header, its translation is -70.
            mHeaderView.setTranslationY(offset - mHeaderView.getHeight());
            mHeaderView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        onPullPositionChanged(offset, getRefreshHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The header's height can change with layout, and its translation depends on that height,
        // so the offset is applied again.
        applyOffset();
    }
}
