/*
 * Base request parameters extended by request classes such as AppUpdateParams. A service reads
 * api, cacheMode and channel, calls isCheck, and sends the string built by toJson.
 */
package com.selvezo.entity_module.cms;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * <p>描述：CMS 接口请求的公共参数：api 为空时各服务使用自己配置的地址，cacheMode 为空时使用服务配置的缓存模式</p>
 */
public class CommonRequestParams implements Serializable {
    private String api;
    private String cacheMode;
    private String channel;
    private String channelNew;

    public String getApi() {
        return api;
    }

    public String getCacheMode() {
        return cacheMode;
    }

    public void setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelNew() {
        return channelNew;
    }

    /**
     * 参数校验，服务在请求前调用
     */
    public boolean isCheck() {
        // The base rule accepts every request; subclasses override it to refuse incomplete ones.
        return true;
    }

    /**
     * 请求体 json，子类按接口需要覆盖
     */
    public String toJson() {
        // Only channel goes into the base body; channelNew, api and cacheMode are not serialized
        // here.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channel", getChannel());
        return jsonObject.toJSONString();
    }
}
