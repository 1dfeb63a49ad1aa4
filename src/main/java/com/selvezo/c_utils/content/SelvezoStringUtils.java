/*
 * Two string checks: one for blank or "null" text, one for ASCII-only text.
 */
package com.selvezo.c_utils.content;

/**
 * 类描述：字符串Util
 */
public class SelvezoStringUtils {

    /**
     * null、去掉首尾空白后为空或为 "null" 时返回 true
     */
    public static boolean isTrimNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 是否全部为半角字符（ASCII）
     */
    public static boolean isHalfCharacters(String str) {
        // str must not be null. An empty string returns true.
        for (int i = 0; i < str.length(); i++) {
            // Any char above 0x7F fails, including each half of a surrogate pair.
            if (str.charAt(i) > 0x7F) {
                return false;
            }
        }
        return true;
    }
}
