/*
 * Holds only the message text of a report response, which is null until set.
 */
package com.selvezo.entity_module.hd.inform;

/**
 * 类描述：举报返回结果，message 为提示信息
 */
public class InformEntity {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
