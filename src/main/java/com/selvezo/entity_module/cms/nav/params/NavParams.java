/*
 * Builds the navigation request body from type and id through toJson. Both are strings, and a null
 * one is dropped by fastjson's default output, so setting only type gives a one-key body.
 */
package com.selvezo.entity_module.cms.nav.params;

import com.alibaba.fastjson.JSONObject;
import com.selvezo.entity_module.cms.CommonRequestParams;

import java.io.Serializable;

/**
 * <p>描述：导航请求参数</p>
 */
public class NavParams extends CommonRequestParams implements Serializable {
    private String type;
    private String id;

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        jsonObject.put("id", id);
        return jsonObject.toJSONString();
    }
}
