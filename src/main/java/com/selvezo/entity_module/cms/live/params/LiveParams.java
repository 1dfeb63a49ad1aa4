/*
 * Holds a live id and user id and turns just those two values into a JSON object string using
 * fastjson.
 */
package com.selvezo.entity_module.cms.live.params;

import com.alibaba.fastjson.JSONObject;

public class LiveParams  {
    private String liveid;
    private String userid;

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Builds a new JSONObject on each call under the keys "userid" and "liveid", so the output
     * always reflects the current field values.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", getUserid());
        jsonObject.put("liveid", getLiveid());
        return jsonObject.toJSONString();
    }
}
