/*
 * Checked exception carrying a readable message and the underlying cause, which may be null.
 */
package com.selvezo.c_network.exception;

/**
 * <p>描述：请求失败：网络异常、HTTP 错误码或响应无法解析</p>
 */
public class ApiException extends Exception {

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
