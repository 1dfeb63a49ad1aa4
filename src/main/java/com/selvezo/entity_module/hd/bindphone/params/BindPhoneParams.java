/*
 * Carries a phone string and an smsauthcode string alongside the inherited common request fields.
 * The getters and setters pass values through unchanged, with no format or length checks.
 */
package com.selvezo.entity_module.hd.bindphone.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

public class BindPhoneParams extends CommonRequestHdParams {

    private String phone;
    private String smsauthcode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSmsauthcode() {
        return smsauthcode;
    }

    public void setSmsauthcode(String smsauthcode) {
        this.smsauthcode = smsauthcode;
    }
}
