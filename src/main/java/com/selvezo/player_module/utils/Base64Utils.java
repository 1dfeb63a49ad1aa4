/*
 * Converts strings to and from Base64 with Android's Base64.DEFAULT flags, which wrap output
 * lines; null or empty input returns null, and bytes use the platform default charset.
 */
package com.selvezo.player_module.utils;

import android.text.TextUtils;
import android.util.Base64;

public final class Base64Utils {
    private Base64Utils() {

    }

    public static String encode(String data) {
        //若输入字符串为null或空字符串，返回null
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
    }

    public static String decode(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return new String(Base64.decode(data.getBytes(), Base64.DEFAULT));
    }
}
