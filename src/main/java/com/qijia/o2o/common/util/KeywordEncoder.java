package com.qijia.o2o.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A search keyword made safe for a URL.
 */
public class KeywordEncoder {

    public static String encode(String keyword) {
        try {
            return URLEncoder.encode(keyword == null ? "" : keyword.trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return keyword;
        }
    }
}
