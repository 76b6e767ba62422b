/*
 * Formats metres and prices with Locale.US, so the decimal separator is always a dot.
 */
package com.calnenix.bangwosong.util;

import java.util.Locale;

public class FormatUtils {

    /**
     * 距离, 单位米: 不足1公里显示米, 否则显示公里
     */
    public static String formatDistance(double metres) {
        // Examples: 850.4 gives "850m", and 1500 gives "1.5km".
        if (metres < 1000) {
            return Math.round(metres) + "m";
        }
        return String.format(Locale.US, "%.1fkm", metres / 1000);
    }

    public static String formatPrice(float price) {
        return String.format(Locale.US, "%.2f", price);
    }
}
