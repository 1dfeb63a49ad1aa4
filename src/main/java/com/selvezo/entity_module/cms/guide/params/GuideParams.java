/*
 * Serializes these parameters as JSON with one key, channel, read from the inherited getChannel,
 * where the other params classes here call getChannelNew.
 */
package com.selvezo.entity_module.cms.guide.params;

import com.alibaba.fastjson.JSONObject;
import com.selvezo.entity_module.cms.CommonRequestParams;

import java.io.Serializable;

/***
 * detail:请求频道引导页额参数
 */
public class GuideParams extends CommonRequestParams implements Serializable {

    @Override
    public String toJson() {
        JSONObject jsonObject = new JSONObject();

        // The key name matches the sibling classes, so only the source of the value differs; a
        // null value yields {}.
        jsonObject.put("channel", getChannel());

        return jsonObject.toJSONString();
    }

}
