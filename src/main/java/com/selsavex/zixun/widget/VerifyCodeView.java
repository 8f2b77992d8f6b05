package com.selsavex.zixun.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The field the user types the characters of an image captcha into.
 */
public class VerifyCodeView extends AppCompatEditText {

    public VerifyCodeView(Context context) {
        super(context);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getInputContent() {
        return getText().toString().trim();
    }
}
