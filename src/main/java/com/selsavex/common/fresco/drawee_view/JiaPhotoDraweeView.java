/*
 * Keeps one Matrix that holds the current zoom and pan and applies it to all drawing in onDraw.
 * Every touch event goes to a scale detector and a gesture detector. Their callbacks change the
 * matrix and then call fixBounds, which pulls the zoomed content back over the view and redraws
 * it. During a drag the parent may take over at a horizontal edge, but a second finger always
 * keeps the parent out. Resetting the matrix in setController ties each zoom to a single image.
 */
package com.selsavex.common.fresco.drawee_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;

/**
 * A JiaSimpleDraweeView for looking at one photo: pinch or double-tap to zoom (1x to 3x), drag to
 * move the zoomed photo, and a single tap reported to the OnPhotoTapListener. A new image resets
 * the zoom.
 */
public class JiaPhotoDraweeView extends JiaSimpleDraweeView {

    /**
     * The matrix is reset to identity for 1x. Because the scale is never allowed below 1, the
     * content is always at least as large as the view.
     */
    private static final float MIN_SCALE = 1f;
    private static final float DOUBLE_TAP_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    /**
     * Holds only a uniform scale and a translation, so the X scale alone gives the zoom.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * Reused buffers for Matrix.getValues and mapRect, so nothing is allocated on each touch move.
     */
    private final float[] mValues = new float[9];
    private final RectF mRect = new RectF();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private OnPhotoTapListener mPhotoTapListener;

    public interface OnPhotoTapListener {
        /**
         * x and y are the tap's place as fractions (0..1) of the view's width and height at normal
         * zoom, so a tap on the same spot of a zoomed photo gives the same values.
         */
        void onPhotoTap(View view, float x, float y);
    }

    public JiaPhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init(context);
    }

    public JiaPhotoDraweeView(Context context) {
        super(context);
        init(context);
    }

    public JiaPhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JiaPhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the zoom that would result from this step, then applies only the ratio to
                // the current zoom. For example, at 2.8 with a factor of 1.2 the result 3.36 is
                // clamped to 3, so the matrix is scaled by 3/2.8, about 1.07, around the fingers'
                // focus.
                float scale = getScale();
                float factor = detector.getScaleFactor();
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                mMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                fixBounds();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At normal zoom a drag does not move the photo, and the parent keeps its say over
                // the touch.
                if (getScale() <= MIN_SCALE) {
                    return false;
                }
                mMatrix.postTranslate(-distanceX, -distanceY);
                // Calls to the parent alternate with every scroll step. Away from an edge the
                // parent is kept out, and once the photo rests on a left or right edge the parent
                // may take over the drag.
                boolean atEdge = fixBounds();
                // At a horizontal edge the parent (a pager) may take the drag.
                requestParentDisallowIntercept(!atEdge);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mPhotoTapListener != null) {
                    // Maps the tap back through the inverse matrix to unzoomed view coordinates.
                    // For example, at 2x scaled about (0,0) in a 1000 px wide view, a tap at x=600
                    // maps to 300, giving 0.3. A view with no size yet reports 0.
                    float[] point = {e.getX(), e.getY()};
                    Matrix inverse = new Matrix();
                    mMatrix.invert(inverse);
                    inverse.mapPoints(point);
                    float x = getWidth() > 0 ? point[0] / getWidth() : 0;
                    float y = getHeight() > 0 ? point[1] / getHeight() : 0;
                    mPhotoTapListener.onPhotoTap(JiaPhotoDraweeView.this, x, y);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom. Any zoom above 1x returns to identity; otherwise the photo
                // doubles around the tap point. fixBounds then pulls the edges back in, so a tap
                // near a border zooms toward it without leaving a gap.
                if (getScale() > MIN_SCALE) {
                    mMatrix.reset();
                } else {
                    mMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                fixBounds();
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    @Override
    public void setController(DraweeController draweeController) {
        // Field initializers run only after the super constructor returns, so a call made during
        // that construction sees mMatrix as null.
        if (mMatrix != null) {
            mMatrix.reset();
        }
        super.setController(draweeController);
    }

    /**
     * Zooms the photo to that scale about the view's centre, within the allowed range.
     */
    public void setScale(float scale) {
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        float current = getScale();
        // Scales by the ratio of the target to the current zoom around the view's centre. The
        // current zoom is at least 1, so the division is never by zero.
        mMatrix.postScale(target / current, target / current, getWidth() / 2f, getHeight() / 2f);
        fixBounds();
    }

    private float getScale() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * Keeps the zoomed photo covering the view. Returns true when it rests against its left or
     * right edge.
     */
    private boolean fixBounds() {
        // Maps the view's rectangle through the matrix to find where the content lies. Since the
        // content is at least as large as the view, one shift per axis covers the view again. For
        // example, with width 1000 at 2x the rect spans -500 to 1500; after a drag of 600 to the
        // right its left is 100, so dx is -100.
        int width = getWidth();
        int height = getHeight();
        mRect.set(0, 0, width, height);
        mMatrix.mapRect(mRect);
        float dx = 0;
        float dy = 0;
        if (mRect.left > 0) {
            dx = -mRect.left;
        } else if (mRect.right < width) {
            dx = width - mRect.right;
        }
        if (mRect.top > 0) {
            dy = -mRect.top;
        } else if (mRect.bottom < height) {
            dy = height - mRect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        invalidate();
        // Measures again after the shift. The one-pixel slack lets float rounding still count as
        // resting on the edge.
        mRect.set(0, 0, width, height);
        mMatrix.mapRect(mRect);
        return mRect.left >= -1 || mRect.right <= width + 1;
    }

    private void requestParentDisallowIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch and a drag can be recognised from the same
        // stream.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // A second finger means a pinch, so the parent is kept from intercepting it.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            requestParentDisallowIntercept(true);
        }
        // Always claims the event so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Applies the zoom only to this view's own drawing and restores the canvas afterwards, so
        // later drawing on the same canvas is not transformed.
        int saveCount = canvas.save();
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
