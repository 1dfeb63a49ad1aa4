/*
 * Adds one string, json, to the common parameters. The class adds no request-body logic of its own
 * and inherits toJson unchanged.
 */
package com.selvezo.entity_module.cms.appupdate.params;

import com.selvezo.entity_module.cms.CommonRequestParams;

import java.io.Serializable;

/**
 * <p>描述：应用更新请求参数，json 为版本标识，原样作为 json 字段提交</p>
 */
public class AppUpdateParams extends CommonRequestParams implements Serializable {
    private String json;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
