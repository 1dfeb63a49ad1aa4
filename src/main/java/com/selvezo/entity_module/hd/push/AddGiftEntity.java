/*
 * Holds only the message text returned after sending a gift, null until set.
 */
package com.selvezo.entity_module.hd.push;

/**
 * 类描述：赠送礼物返回结果，message 为提示信息
 */
public class AddGiftEntity {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
