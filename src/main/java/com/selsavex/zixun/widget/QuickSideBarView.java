/*
 * Draws a list of strings as evenly spaced slots down the view's height and turns touches into
 * slot indices. Each touch-down or move maps the finger's y to a slot and highlights it. It
 * reports the slot through OnSideBarListener only when it differs from the last one reported in
 * the gesture. setCurrPost lets the owning list move the highlight itself. touchedPosition holds
 * the last reported slot and currentPosition the highlighted one, and -1 means none.
 */
package com.selsavex.zixun.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selsavex.core.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of index letters beside a list. Touching or sliding over it reports the letter under
 * the finger; the letter of the list's current section is drawn highlighted.
 */
public class QuickSideBarView extends View {

    public interface OnSideBarListener {

        void onLetterChanged(String letter, int position);

        void onLetterTouching(boolean touching);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> letters = new ArrayList<>();
    private int currentPosition = -1;
    private int touchedPosition = -1;
    private OnSideBarListener listener;

    public QuickSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(ScreenUtils.spToPx(11));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Replaces the list outright. A null list makes onDraw and onTouchEvent throw, so pass an
     * empty list for no letters.
     */
    public void setLetters(List<String> letters) {
        this.letters = letters;
        invalidate();
    }

    public void setCurrPost(int position) {
        currentPosition = position;
        invalidate();
    }

    public void setOnQuickSideBarListener(OnSideBarListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        // Each letter gets an equal slot: a 520 px view with 26 letters gives 20 px slots.
        float itemHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == currentPosition ? Color.parseColor("#ee2d1b") : Color.parseColor("#666666"));
            // Text is centred horizontally, and the baseline sits a third of the text size below
            // the slot's middle. With 20 px slots and 30 px text, slot 2 has its baseline at 40 +
            // 10 + 10 = 60.
            canvas.drawText(letters.get(i), getWidth() / 2f, itemHeight * i + itemHeight / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        // Maps y to a slot and clamps it, so a touch outside the view picks the nearest end. In a
        // 520 px view with 26 letters, y = 250 gives (int) 12.5 = 12, and y = 600 gives 30,
        // clamped to 25.
        int position = Math.max(0, Math.min(letters.size() - 1, (int) (event.getY() / getHeight() * letters.size())));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    // onLetterTouching(true) is sent once per gesture, on the down event, before
                    // the first letter.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        listener.onLetterTouching(true);
                    }
                    // Reports a letter only when the finger enters a new slot, so moves within one
                    // slot send nothing.
                    if (position != touchedPosition) {
                        touchedPosition = position;
                        listener.onLetterChanged(letters.get(position), position);
                    }
                }
                // The highlight follows the finger even when no listener is set.
                setCurrPost(position);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing this makes the next gesture report its first letter even if it lands on
                // the same slot; the highlight stays on the last touched letter.
                touchedPosition = -1;
                if (listener != null) {
                    listener.onLetterTouching(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
