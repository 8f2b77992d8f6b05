package com.selsavex.zixun.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show them.
 */
public class DateFormatter {

    public static String format(String pattern, Date date, Locale locale) {
        return new SimpleDateFormat(pattern, locale).format(date);
    }

    /**
     * Today's day of the month, as the gallery's calendar button shows it ("22").
     */
    public static String getCurrentDate() {
        return format("d", new Date(), Locale.getDefault());
    }
}
