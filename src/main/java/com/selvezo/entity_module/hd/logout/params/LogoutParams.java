/*
 * Has the same shape as BindPhoneParams: a phone string and an smsauthcode string over the
 * inherited common request fields, with no checks on either.
 */
package com.selvezo.entity_module.hd.logout.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

public class LogoutParams extends CommonRequestHdParams {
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
