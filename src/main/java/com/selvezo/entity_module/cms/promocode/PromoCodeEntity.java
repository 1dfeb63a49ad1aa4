/*
 * Holds a promo code submit result as two strings, succeed and message; succeed is not parsed into
 * a boolean.
 */
package com.selvezo.entity_module.cms.promocode;

/**
 * <p>描述：推荐编号提交结果</p>
 */
public class PromoCodeEntity {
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
