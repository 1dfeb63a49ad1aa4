/*
 * Builds request signatures: paramsSign joins the map's values in sorted-key order and passes the
 * joined string to md5, which returns the digest as lowercase hex.
 */
package com.selvezo.service_cms_module;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;

public class SignUtils {

    /**
     * md5加密
     *
     * @param map 参与签名的参数
     * @return
     */
    public static String paramsSign(Map map) {
        Object[] key = map.keySet().toArray();
        // Keys sort by natural order, so all keys must be mutually comparable. Only the values go
        // into the string, so {b=2, a=1} gives "1&2".
        Arrays.sort(key);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < key.length; i++) {
            builder.append(map.get(key[i]));
            if (i < key.length - 1) {
                builder.append("&");
            }
        }
        String listStr = builder.toString();
        Log.i("paramsSign", "  listStr：" + listStr);
        String sign = md5(listStr);
        Log.i("paramsSign", "  sign：" + sign);
        return sign;
    }

    public static String md5(String string) {
        byte[] hash;
        try {
            // The string is encoded with the platform default charset; if MD5 is unavailable the
            // method returns an empty string.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            String a = Integer.toHexString(0xFF & b);
            // toHexString drops a leading zero, so byte 0x0A gives "a", which is padded to "0a";
            // this keeps two digits per byte and 32 in all.
            if (a.length() == 1) {
                hex.append("0");
            }
            hex.append(a);
        }
        return hex.toString();
    }

}
