/*
 * Checks that a password is 8 to 16 ASCII letters and digits with at least one of each, so
 * abc12345 passes and abcdefgh fails.
 */
package com.selvezo.basemodule.utils;

import android.text.TextUtils;

/**
 * <p>描述：密码格式校验</p>
 */
public class SecretUtils {

    /**
     * 8 到 16 位，只含字母和数字，且字母、数字都有
     */
    public static boolean checkSecret(String secret) {
        return !TextUtils.isEmpty(secret) && secret.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,16}$");
    }
}
