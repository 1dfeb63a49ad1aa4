/*
 * Signs content by MD5-hashing content, time, a fixed salt and the device IMEI, concatenated in
 * that order.
 */
package com.selvezo.c_webview.view.common;

import android.text.TextUtils;

import com.selvezo.c_utils.security.SelvezoDigestUtils;

public class SignUtils {
    public static String sign(String content, long time, String deviceImei) {
        String fingerStr = content + time + "SIGN_SALT_PLACEHOLDER" + deviceImei;
        String str = SelvezoDigestUtils.md5(fingerStr);
        // A null or empty digest yields an empty string.
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        return "";
    }
}
