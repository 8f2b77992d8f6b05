// Stand-in for NewbieGuide's Controller (com.app.hubert.guide, not served by any registry): puts the
// guide's pages one after another over the activity's window, a tap anywhere moving on to the next page,
// and tells the listener when the guide shows and when it is gone. The times each label was shown are
// kept in SharedPreferences.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {

    private static final String PREFS_NAME = "NewbieGuide";

    private final Builder builder;
    private ViewGroup parent;
    private View currentPage;
    private int index;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        SharedPreferences prefs = builder.activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int shown = prefs.getInt(builder.label, 0);
        if (shown >= builder.showCounts || builder.guidePages.isEmpty()) {
            return;
        }
        prefs.edit().putInt(builder.label, shown + 1).apply();
        parent = (ViewGroup) builder.activity.getWindow().getDecorView();
        index = 0;
        showPage();
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
    }

    private void showPage() {
        currentPage = new GuideLayout(builder.activity, builder.guidePages.get(index));
        currentPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        parent.addView(currentPage, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void next() {
        parent.removeView(currentPage);
        index++;
        if (index < builder.guidePages.size()) {
            showPage();
        } else if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }

    /** One page: the screen dimmed except for circles around the highlighted views, the page layout on top. */
    private static class GuideLayout extends FrameLayout {

        private final GuidePage page;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] ownLocation = new int[2];
        private final int[] viewLocation = new int[2];

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (page.getLayoutResId() != 0) {
                LayoutInflater.from(context).inflate(page.getLayoutResId(), this, true);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(0xB2000000);
            getLocationInWindow(ownLocation);
            // Each highlight is cut as a circle sized to the view's longer side, whatever shape
            // was asked for. NewbieGuide itself also cuts rectangles, ovals and rounded
            // rectangles.
            for (View view : page.getHighLightViews()) {
                view.getLocationInWindow(viewLocation);
                float cx = viewLocation[0] - ownLocation[0] + view.getWidth() / 2f;
                float cy = viewLocation[1] - ownLocation[1] + view.getHeight() / 2f;
                float radius = Math.max(view.getWidth(), view.getHeight()) / 2f;
                canvas.drawCircle(cx, cy, radius, clearPaint);
            }
            canvas.restoreToCount(layer);
        }
    }
}
