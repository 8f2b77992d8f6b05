/*
 * Photo view that marks a centered, rounded crop window whose width is clipRatio times its height,
 * dims the area outside it, and can export the window's pixels as a bitmap. onDraw computes
 * startBottom, the window's top edge, and clip() reuses that value, so clip() follows the last
 * drawn layout. Only the XML constructor fills radiusArr. Every touch event asks the parent not to
 * intercept.
 */
package com.selsavex.zixun.widget.jia;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.selsavex.common.fresco.drawee_view.JiaPhotoDraweeView;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.zixun.AppStyleables;
import com.qjzx.o2o.R;

public class JiaClipDraweeView extends JiaPhotoDraweeView {

    private static final float DEFAULT_RATIO = 2;

    /**
     * Width divided by this gives the window height; 2 means the window is twice as wide as it is
     * tall.
     */
    private float clipRatio = DEFAULT_RATIO;

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Path viewPath = new Path();
    Path windowPath = new Path();
    RectF viewRect = new RectF();
    RectF windowRect = new RectF();
    /**
     * Eight values, an x and a y radius for each corner, each 10dp; assigned only in the XML
     * constructor.
     */
    private float[] radiusArr;
    /**
     * Top of the crop window in view pixels. It is written in onDraw and read by clip(), and stays
     * at its earlier value when onDraw skips the window.
     */
    private int startBottom;

    public JiaClipDraweeView(Context context) {
        super(context);
    }

    public JiaClipDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.Styleables.JiaClipDraweeView);
        // Index 0 of the styleable array; if the attribute is missing, the default of 2 is used.
        clipRatio = typedArray.getFloat(0, DEFAULT_RATIO);
        float r = ScreenUtils.dp(10f);
        radiusArr = new float[]{r, r, r, r, r, r, r, r};
        typedArray.recycle();
    }

    public JiaClipDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The window is drawn only when the view is taller than the window. Example: w 1080 with
        // ratio 2 gives a 540-pixel window, so h must exceed 540.
        if (w > 0 && h > (w / clipRatio)) {
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.TRANSPARENT);
            // The window is centered vertically. Example: h 1500 gives (1500 - 540) / 2 = 480, so
            // the window spans 480 to 1020.
            startBottom = (h - (int) (w / clipRatio)) / 2;
            int endBottom = h - startBottom;
            viewPath.reset();
            windowPath.reset();
            viewRect.set(0, 0, w, h);
            viewPath.addRect(viewRect, Path.Direction.CW);
            canvas.drawPath(viewPath, paint);
            windowRect.set(0, startBottom, w, endBottom);
            windowPath.addRoundRect(windowRect, radiusArr, Path.Direction.CW);
            // Dim everything outside the rounded clip window
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Without Path.op, windowPath still holds only the rounded window, so the dim fill
                // lands on the window itself.
                windowPath.op(viewPath, Path.Op.XOR);
            }
            paint.setColor(ContextCompat.getColor(getContext(), R.color.transparent_40));
            canvas.drawPath(windowPath, paint);
        }
    }

    /**
     * Renders the view into a new bitmap that is getWidth() wide and getWidth() / clipRatio tall.
     * Translating by -startBottom moves the window's top to bitmap row 0, and clipPath limits
     * drawing to the rounded window.
     */
    public Bitmap clip() {
        Path path = new Path();
        int endBottom = getHeight() - startBottom;
        path.addRoundRect(new RectF(0, startBottom, getWidth(), endBottom), radiusArr, Path.Direction.CW);
        int bitmapOffsetHeight = (int) (getWidth() / clipRatio);
        Bitmap clipBitmap = Bitmap.createBitmap(getWidth(), bitmapOffsetHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(clipBitmap);
        canvas.translate(0, -startBottom);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.clipPath(path);
        draw(canvas);
        return clipBitmap;
    }

    public void setClipRatio(float clipRatio) {
        this.clipRatio = clipRatio;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs for every event, so parent scrolling containers cannot take over gestures that
        // start on this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
