/*
 * Builds JSON text holding a single channel key, filled from the inherited getChannelNew value.
 */
package com.selvezo.entity_module.cms.getjifen.params;

import com.alibaba.fastjson.JSONObject;
import com.selvezo.entity_module.cms.CommonRequestParams;

import java.io.Serializable;

/***
 * detail:积分请求参数
 */
public class JifenParams extends CommonRequestParams implements Serializable {

    @Override
    public String toJson() {
        JSONObject jsonObject = new JSONObject();

        // For a value x the result is {"channel":"x"}; fastjson leaves out a null value, so the
        // output becomes {}.
        jsonObject.put("channel", getChannelNew());

        return jsonObject.toJSONString();
    }

}
