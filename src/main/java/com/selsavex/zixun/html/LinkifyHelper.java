/*
 * Wraps every link in a Spannable in a click span that passes its URL to a single listener.
 * addLinks first replaces each URLSpan with a LinkSpan over the same range. It then scans the text
 * for bare web addresses and wraps those not already covered by a clickable span. It changes the
 * text in place and reports whether any link was found.
 */
package com.selsavex.zixun.html;

import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.View;

import java.util.regex.Matcher;

/**
 * Makes the links of a text open through a listener: the anchors of the HTML and the web
 * addresses written out in it.
 */
public class LinkifyHelper {

    public interface OnLinkClickListener {
        void onLinkClick(String url);
    }

    /**
     * Returns whether the text has any link.
     */
    public static boolean addLinks(Spannable text, final OnLinkClickListener listener) {
        boolean found = false;
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // The URLSpan is removed so its own click handling does not also fire. Start and end
            // are read before removal because a removed span has no position.
            text.removeSpan(span);
            text.setSpan(new LinkSpan(span.getURL(), listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // Skips addresses inside a span set by the first pass or by an earlier call, so no
            // range gets two click handlers.
            if (text.getSpans(start, end, ClickableSpan.class).length == 0) {
                String url = matcher.group();
                if (!url.contains("://")) {
                    url = "http://" + url;
                }
                text.setSpan(new LinkSpan(url, listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                found = true;
            }
        }
        return found;
    }

    private static class LinkSpan extends ClickableSpan {
        private final String url;
        private final OnLinkClickListener listener;

        LinkSpan(String url, OnLinkClickListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            // With a null listener the link does nothing on click instead of failing.
            if (listener != null) {
                listener.onLinkClick(url);
            }
        }
    }
}
