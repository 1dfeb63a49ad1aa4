/*
 * Carries the phone number and password for a login with account and password, on top of the
 * shared request fields.
 */
package com.selvezo.entity_module.hd.login.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：账号密码登录请求参数，password 为 MD5 值
 */
public class LoginParams extends CommonRequestHdParams {

    /**
     * Stored as given, with no trimming or format check on the phone number.
     */
    private String user_phone;
    private String password;

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
