package com.selsavex.zixun.util;

/**
 * Counts as shown in the lists: below 10,000 as they are, above in units of 万 with one decimal
 * ("1.2万").
 */
public class CountFormatter {

    public static String format(int count) {
        return format(count, 4);
    }

    /**
     * Counts with more than the given number of digits are shown in units of 万.
     */
    public static String format(int count, int digits) {
        if (String.valueOf(Math.abs(count)).length() <= digits) {
            return String.valueOf(count);
        }
        return String.format(java.util.Locale.US, "%.1f万", count / 10000f);
    }
}
