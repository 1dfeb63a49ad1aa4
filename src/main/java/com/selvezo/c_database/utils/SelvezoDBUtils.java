package com.selvezo.c_database.utils;

/**
 * 数据库工具类
 */

public class SelvezoDBUtils {
    /** 获取数据库密码 */
    public static byte[] getEncryptionKey(String encryptionKey){

        // The key is repeated to fill 64 characters. For example, 16 characters are repeated 4
        // times to give 64, but 10 characters are repeated 7 times and cut to 64.
        int defInt = 64; //必须为64位

        int length = encryptionKey.length();

        if( length == defInt){
            //等于密钥长度
            return encryptionKey.getBytes();
        }else {
            //按长度重复拼接密钥
            String res = "";
            for (int i = 0;i<((defInt + length - 1) / length) ; i++){
                res += encryptionKey;
            }
            return res.substring(0, defInt).getBytes();
        }
    }
}
