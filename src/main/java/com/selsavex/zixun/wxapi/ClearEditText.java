/*
 * An edit text that shows a clear icon at its right end while it has focus and holds text, empties
 * itself when a touch is released over that icon, and writes its length into an optional counter
 * view. init runs from every constructor path. It captures or builds the icon and registers the
 * view as its own focus and text listener. onFocusChange and onTextChanged then both drive
 * setClearIconVisible through the shared focused flag. onTouchEvent clears the text and notifies
 * the OnCleanTextListener, then tells the nearest enclosing ScrollView, if any, that it may
 * intercept touches.
 */
package com.selsavex.zixun.wxapi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selsavex.zixun.util.IconUtils;
import com.selsavex.zixun.typeface.ZxttFont;
import com.qjzx.o2o.R;

public class ClearEditText extends AppCompatEditText implements TextWatcher, android.view.View.OnFocusChangeListener {
    private Context context;
    private TextView textView;

    public static interface OnCleanTextListener {
        public void onCleanText(String s);
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attributeset) {
        this(context, attributeset, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        this.context = context;
        init();
    }

    private void init() {
        // Index 2 of the compound drawables is the right-hand one, so an icon set in layout XML
        // wins over the built-in cancel icon.
        clearIcon = getCompoundDrawables()[2];
        if(clearIcon == null)
            clearIcon = IconUtils.getIconDrawable(getContext(), ZxttFont.Icon.ico_cancel, 16, R.color.color_cccccc);
        // setCompoundDrawables draws a drawable using the bounds already on it, so bounds must be
        // set before the icon is first shown.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // Starts hidden; the icon appears only once the field is focused and non-empty.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setTextView(TextView textview) {
        textView = textview;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable is non-null only while the icon is visible, so a hidden icon's area
        // does not clear the text.
        if(event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // the touch was released inside the area of the clear icon
            boolean touchedClearIcon;
            // The icon sits between the plain right padding and the total right padding. For
            // example, with width 300, total right padding 60 and right padding 10, a release at
            // any x between 240 and 290 counts.
            if(event.getX() > (float)(getWidth() - getTotalPaddingRight()) && event.getX() < (float)(getWidth() - getPaddingRight()))
                touchedClearIcon = true;
            else
                touchedClearIcon = false;
            if(touchedClearIcon) {
                // Clearing fires onTextChanged, which hides the icon while focused, and
                // afterTextChanged, which resets the counter to "0/30". The listener then receives
                // the empty text.
                setText("");
                if(listener != null)
                    listener.onCleanText(getText().toString());
            }
        }
        // look for the nearest enclosing ScrollView
        ViewParent parent = getParent();
        // Walks up the ancestors until it reaches a ScrollView or runs past the root, leaving
        // parent null when there is no ScrollView.
        do {
            if(parent == null || (parent instanceof ScrollView))
                break;
            parent = parent.getParent();
        } while(true);
        if(parent != null)
            parent.requestDisallowInterceptTouchEvent(false);
        // The superclass still handles every event, so cursor placement and focus keep working
        // after a clear.
        return super.onTouchEvent(event);
    }

    public void onFocusChange(View view, boolean hasFocus) {
        boolean hasText = true;
        focused = hasFocus;
        // Gaining focus shows the icon only for non-empty text; losing focus hides it.
        if(hasFocus) {
            if(getText().length() <= 0)
                hasText = false;
            setClearIconVisible(hasText);
        } else {
            setClearIconVisible(false);
        }
    }

    public void setClearIconVisible(boolean visible) {
        Drawable drawable;
        if(visible)
            drawable = clearIcon;
        else
            drawable = null;
        // Keeps the left, top and bottom drawables and replaces only the right one.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Text changed while unfocused, such as a programmatic setText, leaves the icon hidden.
        if(focused)
            setClearIconVisible(charsequence.length() > 0);
    }

    public void afterTextChanged(Editable editable) {
        // The counter shows the current length over a fixed 30, for example "12/30"; the limit is
        // not enforced here.
        if(textView != null)
            textView.setText((new StringBuilder(String.valueOf(editable.toString().length()))).append("/30").toString());
    }

    public void setOnCleanTextListent(OnCleanTextListener oncleantextlistener) {
        listener = oncleantextlistener;
    }

    private OnCleanTextListener listener;
    /**
     * Last value given to onFocusChange; it gates icon updates in onTextChanged.
     */
    private boolean focused;
    /**
     * Captured once in init and reused on every show, so the same bounds apply.
     */
    private Drawable clearIcon;
}
