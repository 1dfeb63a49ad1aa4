/*
 * Carries a one-click login token along with the device's IP and identifier, on top of the shared
 * request fields.
 */
package com.selvezo.entity_module.hd.onelogin.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：一键登录请求参数
 */
public class OneLoginParams extends CommonRequestHdParams {

    /**
     * The token, IP and device id are stored as given. Nothing here checks that they are present
     * or well formed before the request is built.
     */
    private String aliToken;
    private String ip;
    private String deviceid;

    public String getAliToken() {
        return aliToken;
    }

    public void setAliToken(String aliToken) {
        this.aliToken = aliToken;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
