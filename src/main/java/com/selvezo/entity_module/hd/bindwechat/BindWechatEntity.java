/*
 * Read-only result bean: it has getters but no setters, so nothing in the class assigns succeed or
 * message.
 */
package com.selvezo.entity_module.hd.bindwechat;

/**
 * 类描述：绑定微信返回结果：succeed 为 "1" 表示成功，message 为提示信息
 */
public class BindWechatEntity {

    private String succeed;
    private String message;

    public String getSucceed() {
        return succeed;
    }

    public String getMessage() {
        return message;
    }
}
