/*
 * Unlike its neighbours, this class extends CommonRequestParams rather than CommonRequestHdParams
 * and is Serializable. Its toJson override serializes only the appsource field.
 */
package com.selvezo.entity_module.hd.getquickphrases.params;

import com.alibaba.fastjson.JSONObject;
import com.selvezo.entity_module.cms.CommonRequestParams;

import java.io.Serializable;

public class GetQuickPhrasesParams extends CommonRequestParams implements Serializable {

    private String appsource;

    public String getAppsource() {
        return appsource;
    }

    public void setAppsource(String appsource) {
        this.appsource = appsource;
    }

    @Override
    public String toJson() {
        // Because a new object with a single key is built here, none of the inherited
        // CommonRequestParams fields reach the returned JSON.
        JSONObject paramsJson = new JSONObject();
        paramsJson.put("appsource", getAppsource());
        return paramsJson.toJSONString();
    }
}
