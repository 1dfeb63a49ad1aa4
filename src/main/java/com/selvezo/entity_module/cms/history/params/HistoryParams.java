/*
 * Builds the history request body from source, deviceid, uid and page through toJson.
 */
package com.selvezo.entity_module.cms.history.params;

import com.alibaba.fastjson.JSONObject;
import com.selvezo.entity_module.cms.CommonRequestParams;

import java.io.Serializable;

/**
 * <p>描述：浏览历史请求参数</p>
 */
public class HistoryParams extends CommonRequestParams implements Serializable {
    private String source;
    private String deviceid;
    private String uid;
    /**
     * page is a primitive int, so it is always written and reads 0 if setPage is never called. For
     * example, an unset page yields "page":0, while null strings are left out.
     */
    private int page;

    public void setSource(String source) {
        this.source = source;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("source", source);
        jsonObject.put("deviceid", deviceid);
        jsonObject.put("uid", uid);
        jsonObject.put("page", page);
        return jsonObject.toJSONString();
    }
}
