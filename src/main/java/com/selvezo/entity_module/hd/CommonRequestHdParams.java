/*
 * Base bean that every HD params class here extends; subclasses add their own fields and inherit
 * api, uid and source, which are read through getters rather than a toJson method.
 */
package com.selvezo.entity_module.hd;

/**
 * <p>描述：互动(HD)接口请求的公共参数</p>
 * api 为空时各服务使用自己配置的地址；source 默认取 {@link HDConstants#SOURCE}。
 */
public class CommonRequestHdParams {
    private String api;
    private String uid;
    /**
     * Calling setSource(null) replaces the default, and nothing restores it.
     */
    private String source = HDConstants.SOURCE;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
