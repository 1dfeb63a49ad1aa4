/*
 * Integer and string constants shared by the login and user screens: request and result codes for
 * phone binding, input length bounds, message type codes and string keys.
 */
package com.selvezo.mymodule;

public class LoginConstants {
    public static final int BIND_PHONE_REQUEST_CODE = 1000;
    public static final int BIND_PHONE_RESULT_CODE = 2000;

    public static final int PASSWORD_MIN_NUM = 8;
    public static final int NOTE_CODE_MIN_NUM = 0;
    public static final int PHONE_MAX_NUM = 11;

    //    linkSdk 密钥
    public static final String AUTH_SECRET = "YOUR_AUTH_SECRET";

    /**
     * The message types are the strings "1" and "2", not ints, so they must be compared with
     * equals.
     */
    public static final String TYPE_MESSAGE_COMMENT = "1";
    public static final String TYPE_MESSAGE_LIKE = "2";

    public static final String KEY_MY_MESSAGE_TYPE = "KEY_MY_MESSAGE_TYPE";
    public static final String KEY_COLLECT_TYPE = "KEY_COLLECT_TYPE";
    public static final String KEY_TYPE_BONUS = "KEY_TYPE_BONUS";
    public static final String KEY_IS_MY_TIP = "KEY_IS_MY_TIP";
}
