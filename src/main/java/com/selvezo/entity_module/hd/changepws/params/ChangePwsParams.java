/*
 * Holds new_password, renew_password, phone and smsauthcode strings on top of the inherited common
 * request fields.
 */
package com.selvezo.entity_module.hd.changepws.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

public class ChangePwsParams extends CommonRequestHdParams {
    private String new_password;
    /**
     * Nothing here compares renew_password with new_password or checks password length, for
     * example against LoginConstants.PASSWORD_MIN_NUM. Callers that need such checks must make
     * them before filling this object.
     */
    private String renew_password;
    private String phone;
    private String smsauthcode;

    public String getNew_password() {
        return new_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    public String getRenew_password() {
        return renew_password;
    }

    public void setRenew_password(String renew_password) {
        this.renew_password = renew_password;
    }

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
