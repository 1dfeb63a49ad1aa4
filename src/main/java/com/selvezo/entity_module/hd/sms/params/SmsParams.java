/*
 * Adds phone and sms_ip strings to the inherited common request fields. Both are stored as given,
 * with no format checks.
 */
package com.selvezo.entity_module.hd.sms.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

public class SmsParams extends CommonRequestHdParams {

    private String phone;
    private String sms_ip;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSms_ip() {
        return sms_ip;
    }

    public void setSms_ip(String sms_ip) {
        this.sms_ip = sms_ip;
    }
}
