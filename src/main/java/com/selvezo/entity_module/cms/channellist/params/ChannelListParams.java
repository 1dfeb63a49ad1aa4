/*
 * Builds the channel list request body from uid alone, which toJson writes as a one-key JSON
 * object; a null uid is dropped by fastjson's default output, giving {}.
 */
package com.selvezo.entity_module.cms.channellist.params;

import com.alibaba.fastjson.JSONObject;
import com.selvezo.entity_module.cms.CommonRequestParams;

import java.io.Serializable;

/**
 * <p>描述：兵团号（频道）列表请求参数</p>
 */
public class ChannelListParams extends CommonRequestParams implements Serializable {
    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        return jsonObject.toJSONString();
    }
}
