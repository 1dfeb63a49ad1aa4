/*
 * Masks and checks 11-character phone number strings.
 */
package com.selvezo.basemodule.utils;

import android.text.TextUtils;

public class PhoneNumUtils {

    /**
     * 手机号中间4位****显示
     *
     * @param source 手机号
     * @return 结果
     */
    public static String hidePhone(String source) {
        if (!TextUtils.isEmpty(source) && source.length() == 11) {
            // For example "13812345678" becomes "138****5678"; any other input, null included, is
            // returned unchanged.
            String result = source.substring(0, 3) + "****" + source.substring(7, 11);
            return result;
        } else {
            return source;
        }
    }

    public static boolean isPhoneNumber(String source) {
        // Only the length and the leading "1" are checked, not whether the remaining characters
        // are digits.
        return !TextUtils.isEmpty(source) && source.startsWith("1") && source.length() == 11;
    }

}
