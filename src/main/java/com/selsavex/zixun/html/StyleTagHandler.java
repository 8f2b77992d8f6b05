package com.selsavex.zixun.html;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import org.xml.sax.XMLReader;

/**
 * Styles the tags that Html leaves alone: struck-out text (del, s, strike) and list items (li),
 * which get a bullet in the text view's colour.
 */
public class StyleTagHandler implements Html.TagHandler {

    private final TextView textView;

    public StyleTagHandler(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        String name = tag.toLowerCase();
        if ("del".equals(name) || "s".equals(name) || "strike".equals(name)) {
            if (opening) {
                start(output, new StrikethroughSpan());
            } else {
                end(output, StrikethroughSpan.class, new StrikethroughSpan());
            }
        } else if ("li".equals(name)) {
            if (opening) {
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append('\n');
                }
                start(output, new BulletSpan(BulletSpan.STANDARD_GAP_WIDTH, textView.getCurrentTextColor()));
            } else {
                end(output, BulletSpan.class, new BulletSpan(BulletSpan.STANDARD_GAP_WIDTH, textView.getCurrentTextColor()));
                output.append('\n');
            }
        }
    }

    /**
     * Marks where a tag opens with a zero-length span of its kind.
     */
    private static void start(Editable output, Object mark) {
        int length = output.length();
        output.setSpan(mark, length, length, Spanned.SPAN_MARK_MARK);
    }

    /**
     * Replaces the latest open mark of the kind with the span over the text since it.
     */
    private static <T> void end(Editable output, Class<T> kind, Object span) {
        T[] marks = output.getSpans(0, output.length(), kind);
        for (int i = marks.length - 1; i >= 0; i--) {
            if (output.getSpanFlags(marks[i]) == Spanned.SPAN_MARK_MARK) {
                int start = output.getSpanStart(marks[i]);
                output.removeSpan(marks[i]);
                if (start < output.length()) {
                    output.setSpan(span, start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return;
            }
        }
    }
}
