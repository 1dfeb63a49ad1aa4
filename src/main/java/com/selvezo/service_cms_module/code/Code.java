/*
 * Pairs a numeric status code with its message text; both fields are public and are assigned by
 * the constructor.
 */
package com.selvezo.service_cms_module.code;

/**
 * <p>描述：状态码实体</p>
 */
public class Code {
    public int CODE;
    public String MESSAGE;

    public Code(int CODE, String MESSAGE) {
        this.CODE = CODE;
        this.MESSAGE = MESSAGE;
    }
}
