/*
 * Request bean for signing in with WeChat while binding a phone number. It pairs the WeChat
 * account data (oauthid, unionid, username, userlogo) with the phone, its SMS code, the device id
 * and the login IP, all as Strings. Unset fields stay null.
 */
package com.selvezo.entity_module.hd.weixinlogin;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：微信登录（绑定手机号）请求参数
 */
public class WeiXinLoginParams extends CommonRequestHdParams {

    private String oauthid;
    private String unionid;
    private String username;
    private String userlogo;
    private String deviceid;
    private String phone;
    /**
     * The code from the SMS step, sent in the same request as phone.
     */
    private String smsauthcode;
    /**
     * Held as text in whatever form the caller supplies; RegisterActivity fills a similar field on
     * SmsParams from DeviceIPUtils.getIP.
     */
    private String loginip;

    public String getOauthid() {
        return oauthid;
    }

    public void setOauthid(String oauthid) {
        this.oauthid = oauthid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserlogo() {
        return userlogo;
    }

    public void setUserlogo(String userlogo) {
        this.userlogo = userlogo;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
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

    public String getLoginip() {
        return loginip;
    }

    public void setLoginip(String loginip) {
        this.loginip = loginip;
    }
}
