/*
 * Shows a clear icon at the right end only while the field holds text, and empties the field when
 * a touch is released over that icon. A text watcher set up in the constructor keeps the icon in
 * step with every edit and passes the new text to the optional listener. Because clearing goes
 * through setText, the listener also hears the empty text.
 */
package com.selsavex.zixun.widget.sortlistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selsavex.zixun.typeface.ZxttFont;
import com.selsavex.zixun.util.IconUtils;
import com.qjzx.o2o.R;

/**
 * A text field with a clear mark at its right end while it holds text; every change of the text
 * is reported to the listener.
 */
public class ClearEditText extends AppCompatEditText {

    public interface OnTextChangedListener {
        void onTextChanged(String text);
    }

    private Drawable clearIcon;
    private OnTextChangedListener listener;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bounds must be set here because setCompoundDrawables draws each drawable with the
        // bounds it already has.
        clearIcon = IconUtils.getIconDrawable(context, ZxttFont.Icon.ico_cancel, 16, R.color.color_cccccc);
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setClearIconVisible(s.length() > 0);
                if (listener != null) {
                    listener.onTextChanged(s.toString());
                }
            }
        });
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces only the right drawable, index 2 of left, top, right and bottom, and keeps the
     * other three.
     */
    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release counts as a tap on the icon when the icon is shown and x lies beyond the width
        // minus the total right padding, which includes the drawable. For example, a 300-wide
        // field with 40 total right padding clears for x above 260.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
