/*
 * Holds only succeed, a String, so compare it with equals rather than ==.
 */
package com.selvezo.entity_module.hd.checkuserstate;

/**
 * 类描述：用户状态校验结果，succeed 为 "-1001" 表示登录已失效
 */
public class CheckUserStateEntity {

    private String succeed;

    public String getSucceed() {
        return succeed;
    }

    public void setSucceed(String succeed) {
        this.succeed = succeed;
    }
}
