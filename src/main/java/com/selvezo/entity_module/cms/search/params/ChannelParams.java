/*
 * Collects a user id and a channel id and turns them into a fastjson string in one of two shapes:
 * toJson sends only uid, while toTJson sends both uid and channelId.
 */
package com.selvezo.entity_module.cms.search.params;

import com.alibaba.fastjson.JSONObject;
import com.selvezo.entity_module.cms.CommonRequestParams;

import java.io.Serializable;

/**
 * <p>描述：频道请求参数：toJson 查频道列表，toTJson 查单个频道信息</p>
 */
public class ChannelParams extends CommonRequestParams implements Serializable {
    private String uid;
    /**
     * channelId has no getter, so toTJson is the only way it leaves the object.
     */
    private String channelId;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public String toJson() {
        // Under fastjson's default settings a null uid is left out of the output rather than
        // written as null.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        return jsonObject.toJSONString();
    }

    public String toTJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("channelId", channelId);
        return jsonObject.toJSONString();
    }
}
