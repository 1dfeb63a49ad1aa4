/*
 * Builds the live list request body from the single key type set through setType; a null type is
 * dropped by fastjson's default output, leaving {}.
 */
package com.selvezo.entity_module.cms.live.params;

import com.alibaba.fastjson.JSONObject;
import com.selvezo.entity_module.cms.CommonRequestParams;

import java.io.Serializable;

/**
 * <p>描述：电视、广播直播列表请求参数</p>
 */
public class TvLiveListParams extends CommonRequestParams implements Serializable {
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        return jsonObject.toJSONString();
    }
}
