/*
 * Mutable holder for a user id, an interface URL and a request type, set and read through plain
 * getters and setters.
 */
package com.selvezo.c_webview.view.entity;

public class XiuZanInfoEntity {

    private String userId;
    private String interfaceUrl;
    /**
     * Defaults to COMMON, so the getter returns null only if setRequestType(null) was called.
     */
    private REQUEST_TYPE requestType = REQUEST_TYPE.COMMON;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInterfaceUrl() {
        return interfaceUrl;
    }

    public void setInterfaceUrl(String interfaceUrl) {
        this.interfaceUrl = interfaceUrl;
    }

    public REQUEST_TYPE getRequestType() {
        return requestType;
    }

    public void setRequestType(REQUEST_TYPE requestType) {
        this.requestType = requestType;
    }

    public enum REQUEST_TYPE {
        COMMON, OAUTH_10;
    }

}
