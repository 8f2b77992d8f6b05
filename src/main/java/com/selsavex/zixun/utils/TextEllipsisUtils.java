package com.selsavex.zixun.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Shortens a text view's text to a number of lines, ending it with an ellipsis.
 */
public class TextEllipsisUtils {

    public static void setEllipsizeLines(TextView textView, int lines) {
        textView.setMaxLines(lines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
