/*
 * Lets a subclass page close itself with a left-to-right fling. A subclass turns this on through
 * setSwipeBackEnabled before onCreate, and onCreate then builds a GestureDetector. From then on
 * dispatchTouchEvent hands every touch to that detector before normal dispatch, and its onFling
 * calls finish() when a swipe passes the speed, distance and straightness limits.
 */
package com.selsavex.zixun.activity.base;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.zixun.ui.base.AbsActivity;

/**
 * <p>
 * EasyBackActivity，滑动关闭页面的实现
 * <p>
 * 实现思路：
 * <ul>
 * <li>借助{@link GestureDetector}辨别滑动手势</li>
 * <li>在{@link #dispatchTouchEvent(MotionEvent)}中交给GestureDetector处理</li>
 * </ul>
 *
 */
public abstract class EasyBackActivity<P extends BasePresenter> extends AbsActivity<P> {

    /**
     * Must be set before onCreate runs, because onCreate is the only place the detector is
     * created; dispatchTouchEvent reads it on every touch.
     */
    private boolean swipeBackEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (swipeBackEnabled) {
            initSwipeBack();
        }
    }

    GestureDetector gestureDetector;

    private void initSwipeBack() {
        //创建手势检测器
        if (gestureDetector == null) {
            // The null check lets repeated calls reuse one detector.
            gestureDetector = new GestureDetector(getApplicationContext(),new GestureDetector.SimpleOnGestureListener()
            {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // A horizontal speed under 100 px/s is reported as handled without closing;
                    // for example velocityX = -80 returns true here.
                    if(Math.abs(velocityX)<100){   //限制速度
                        return true;
                    }
                    // Closes only on a rightward drag: start (20, 300) to end (180, 340) gives dx
                    // 160 > 100 and dy 40 < 60, so finish() runs. A leftward fling has a negative
                    // dx and falls through to super.
                    if (e1 != null && e2 != null && e2.getX() - e1.getX() > 100 &&  // 限制X轴滑动距离
                            Math.abs(e1.getY() - e2.getY()) < 60) {  // 限制y轴误差
                        finish();
                        return true;
                    }
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector returns true, the || short-circuits and super.dispatchTouchEvent is
        // skipped, so the page's views never receive that event. Otherwise dispatch goes on as
        // normal.
        return swipeBackEnabled ? gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev) : super.dispatchTouchEvent(ev);
    }

    public void setSwipeBackEnabled(boolean isEnabled) {
        this.swipeBackEnabled = isEnabled;
    }

}
