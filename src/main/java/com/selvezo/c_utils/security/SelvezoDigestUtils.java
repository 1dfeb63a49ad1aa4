/*
 * Computes the MD5 digest of UTF-8 text as a 32-character lowercase hex string.
 */
package com.selvezo.c_utils.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 类描述：摘要Util
 */
public class SelvezoDigestUtils {

    /**
     * UTF-8 文本的 MD5，32位小写十六进制
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xFF maps negative bytes to 0-255 so %02x always gives two digits. Example:
                // byte -1 gives "ff" and 10 gives "0a".
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a standard JDK algorithm, so this path is not expected. It is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
