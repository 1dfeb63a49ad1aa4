package com.selvezo.player_module.utils;

import android.text.TextUtils;

import com.selvezo.c_utils.content.SelvezoLogUtils;

public class StringUtils {

    public static String linkToId(String str) {
        try {
            if (TextUtils.isEmpty(str) || str.startsWith("http"))
                return str;
            int i = str.indexOf("://");
            if (i > -1) {
                str = str.substring(i + 3);
            }
        } catch (Exception e) {
            SelvezoLogUtils.e(e);
        }
        return str;
    }
}
