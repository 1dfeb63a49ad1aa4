package com.selvezo.entity_module.cms.getreferer.params;

import com.alibaba.fastjson.JSONObject;
import com.selvezo.entity_module.cms.CommonRequestParams;

import java.io.Serializable;

/***
 * detail:收藏、预约 参数
 */
public class RefererParams extends CommonRequestParams implements Serializable {

    /**
     * Writes these parameters as JSON text with one key, channel, whose value is getChannelNew
     * from the parent class.
     */
    @Override
    public String toJson() {
        JSONObject jsonObject = new JSONObject();

        // With x as the value the text is {"channel":"x"}; a null value is skipped by fastjson,
        // leaving {}.
        jsonObject.put("channel", getChannelNew());

        return jsonObject.toJSONString();
    }

}
