package com.selsavex.zixun.html;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * Turns the HTML of a comment or a post into styled text.
 */
public class HtmlParser {

    /**
     * A null source gives empty text. Images come from the getter; tags that Html does not know
     * go to the tag handler.
     */
    public static Spanned parse(String source, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        String html = source == null ? "" : source;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, tagHandler);
        }
        return Html.fromHtml(html, imageGetter, tagHandler);
    }
}
