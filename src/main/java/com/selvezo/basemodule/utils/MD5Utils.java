/*
 * Hashes a string with MD5 and renders the digest as lowercase hex.
 */
package com.selvezo.basemodule.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    /**
     * 计算字符串的md5值
     */
    public static String md5(String sourceStr) {
        if (TextUtils.isEmpty(sourceStr)) {
            return "";
        }
        MessageDigest messageDigest;
        StringBuilder hvalue = new StringBuilder();
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            messageDigest.update(sourceStr.getBytes());
            byte[] md5 = messageDigest.digest();

            for (byte byt1 : md5) {
                // Masking turns a signed byte into 0..255, so -1 becomes 255, giving "ff". A
                // single digit such as "a" is padded to "0a", so the result is always 32
                // characters.
                int suByt = byt1 & 0xFF;
                String byt = Integer.toHexString(suByt);
                if (byt.length() == 1) {
                    byt = "0" + byt;
                }
                hvalue.append(byt);
            }
            return hvalue.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
