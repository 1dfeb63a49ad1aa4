package com.selvezo.mymodule.utils;

import android.text.TextUtils;

public class CheckUtils {

    /**
     * 是否是正确的手机号码
     * @param phoneNo num
     * @return boolean true:正确 false:错误
     */
    public static boolean checkPhoneNumber(String phoneNo) {
        // Only checks that the number is non-empty and starts with "1". Length and the other
        // digits are not checked.
        return !TextUtils.isEmpty(phoneNo) && phoneNo.startsWith("1");
    }
}
