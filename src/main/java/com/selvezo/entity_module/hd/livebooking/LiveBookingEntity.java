/*
 * Holds the result string and message of a live booking action, and is reused for booking,
 * cancelling and status queries. Both values are null until set.
 */
package com.selvezo.entity_module.hd.livebooking;

/**
 * 类描述：直播预约/取消预约/预约状态返回结果：succeed 为 "1" 表示成功，message 为提示信息
 */
public class LiveBookingEntity {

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
