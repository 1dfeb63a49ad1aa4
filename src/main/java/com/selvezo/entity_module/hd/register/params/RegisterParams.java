/*
 * Registration request bean that RegisterActivity.register fills after its local checks pass and
 * then hands to SelvezoRegisterService, with the phone, both password entries and the SMS code.
 */
package com.selvezo.entity_module.hd.register.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：注册请求参数
 */
public class RegisterParams extends CommonRequestHdParams {

    private String user_phone;
    /**
     * RegisterActivity stores the MD5 hash of the trimmed password here, not the plain text, and
     * confirm_pass likewise gets the hash of the trimmed second entry.
     */
    private String password;
    private String confirm_pass;
    private String smsauthcode;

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

    public String getConfirm_pass() {
        return confirm_pass;
    }

    public void setConfirm_pass(String confirm_pass) {
        this.confirm_pass = confirm_pass;
    }

    public String getSmsauthcode() {
        return smsauthcode;
    }

    public void setSmsauthcode(String smsauthcode) {
        this.smsauthcode = smsauthcode;
    }
}
