package com.selsavex.zixun.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;

import java.util.regex.Pattern;

/**
 * JSON of the app's objects, and the checks of what a user typed.
 */
public class JsonUtils {

    private static final Pattern HTML = Pattern.compile("<\\s*[a-zA-Z][^>]*>");

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, type);
    }

    public static boolean isMobile(CharSequence text) {
        return !TextUtils.isEmpty(text) && text.toString().matches(UserSession.getPhoneRegex());
    }

    /**
     * A verification code: four to six digits.
     */
    public static boolean isCaptcha(CharSequence text) {
        return !TextUtils.isEmpty(text) && text.toString().matches("\\d{4,6}");
    }

    public static boolean isHtml(String text) {
        return !TextUtils.isEmpty(text) && HTML.matcher(text).find();
    }

    /**
     * The picture sent as Base64 text (with or without a data: prefix), or null.
     */
    public static Bitmap stringToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        int comma = base64.indexOf(',');
        if (base64.startsWith("data:") && comma > 0) {
            base64 = base64.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
