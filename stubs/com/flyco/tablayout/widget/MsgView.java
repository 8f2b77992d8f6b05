// Stand-in for FlycoTabLayout's MsgView (com.flyco.tablayout, not served by any registry in a
// support-library build): the badge a SlidingTabLayout shows beside a tab title.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {

    private GradientDrawable shape;
    private int fillColor = 0xFFF43530;
    private int strokeWidth;

    public MsgView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int padding = dp(4);
        setPadding(padding, 0, padding, 0);
        updateShape();
    }

    /** Fills the rounded badge with this color instead of replacing the background. */
    @Override
    public void setBackgroundColor(int color) {
        fillColor = color;
        updateShape();
    }

    /** Width of the white outline, in dp. */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        updateShape();
    }

    private void updateShape() {
        if (shape == null) {
            shape = new GradientDrawable();
            shape.setCornerRadius(dp(100));
            setBackground(shape);
        }
        shape.setColor(fillColor);
        shape.setStroke(dp(strokeWidth), Color.WHITE);
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
