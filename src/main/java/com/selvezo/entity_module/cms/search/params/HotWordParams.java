/*
 * Builds the hot-word request body. toJson puts only the channel value from CommonRequestParams
 * into a JSON object and returns its string form.
 */
package com.selvezo.entity_module.cms.search.params;

import com.alibaba.fastjson.JSONObject;
import com.selvezo.entity_module.cms.CommonRequestParams;

/**
 * =====================================================
 * 描    述：热词请求参数
 */
public class HotWordParams extends CommonRequestParams {
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channel", getChannel());
        return jsonObject.toJSONString();
    }
}
