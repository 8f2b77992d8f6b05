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
        clearIcon = getCompoundDrawables()[2];
        if(clearIcon == null)
            clearIcon = IconUtils.getIconDrawable(getContext(), ZxttFont.Icon.ico_cancel, 16, R.color.color_cccccc);
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setTextView(TextView textview) {
        textView = textview;
    }

    public boolean onTouchEvent(MotionEvent motionevent) {
        if(motionevent.getAction() == 1 && getCompoundDrawables()[2] != null) {
            // the touch was released inside the area of the clear icon
            boolean flag;
            if(motionevent.getX() > (float)(getWidth() - getTotalPaddingRight()) && motionevent.getX() < (float)(getWidth() - getPaddingRight()))
                flag = true;
            else
                flag = false;
            if(flag) {
                setText("");
                if(listener != null)
                    listener.onCleanText(getText().toString());
            }
        }
        // look for the nearest enclosing ScrollView
        ViewParent viewparent = getParent();
        do {
            if(viewparent == null || (viewparent instanceof ScrollView))
                break;
            viewparent = viewparent.getParent();
        } while(true);
        if(viewparent != null)
            viewparent.requestDisallowInterceptTouchEvent(false);
        return super.onTouchEvent(motionevent);
    }

    public void onFocusChange(View view, boolean flag) {
        boolean flag1 = true;
        focused = flag;
        if(flag) {
            if(getText().length() <= 0)
                flag1 = false;
            setClearIconVisible(flag1);
        } else {
            setClearIconVisible(false);
        }
    }

    public void setClearIconVisible(boolean flag) {
        Drawable drawable;
        if(flag)
            drawable = clearIcon;
        else
            drawable = null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        if(focused)
            setClearIconVisible(charsequence.length() > 0);
    }

    public void afterTextChanged(Editable editable) {
        if(textView != null)
            textView.setText((new StringBuilder(String.valueOf(editable.toString().length()))).append("/30").toString());
    }

    public void setOnCleanTextListent(OnCleanTextListener oncleantextlistener) {
        listener = oncleantextlistener;
    }

    private OnCleanTextListener listener;
    private boolean focused;
    private Drawable clearIcon;
}
