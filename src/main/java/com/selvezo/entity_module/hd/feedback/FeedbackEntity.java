/*
 * Holds the feedback submission outcome in two strings that are null until set, so a missing
 * succeed reads as null rather than "0" or "".
 */
package com.selvezo.entity_module.hd.feedback;

/**
 * 类描述：意见反馈返回结果：succeed 为 "1" 表示成功，message 为提示信息
 */
public class FeedbackEntity {

    private String succeed;
    private String message;

    public String getSucceed() {
        return succeed;
    }

    public void setSucceed(String succeed) {
        this.succeed = succeed;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
