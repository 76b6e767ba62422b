/*
 * Null-safe text helpers: both methods return a non-null string for any input.
 */
package com.calnenix.bangwosong.util;

public class StringUtils {

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * 用于显示的文字: null变为空字符串, 去掉首尾空白
     */
    public static String toDisplayText(String text) {
        return nullToEmpty(text).trim();
    }
}
