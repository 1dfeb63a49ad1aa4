/*
 * Builds the JSON request body for fetching one page of a channel's card list. The caller sets the
 * channel id and the paging cursor, and toJson then produces a flat object whose paging entry is
 * itself a JSON-encoded string.
 */
package com.selvezo.entity_module.cms.channellist.params;

import com.alibaba.fastjson.JSONObject;
import com.selvezo.entity_module.cms.CommonRequestParams;

import java.io.Serializable;

public class ChannelCardListParams extends CommonRequestParams implements Serializable {

    private String channelId;
    private String last_id;

    /**
     * Starts at "1", so a fresh instance asks for the first page without a call to setPage_no.
     */
    private String page_no = "1";

    public ChannelCardListParams() {
    }


    /**
     * style is always "all". paging is put as the string that toPaging returns, so it appears
     * quoted and escaped inside this object rather than as a nested object.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channelId", getChannelId());
        jsonObject.put("style", "all");
        jsonObject.put("paging", toPaging());
        return jsonObject.toJSONString();
    }

    /**
     * page_size is fixed at "10". Under fastjson's default settings, a null last_id (as on a first
     * request) is left out of this object.
     */
    private String toPaging() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("last_id", getLast_id());
        jsonObject.put("page_no", getPage_no());
        jsonObject.put("page_size", "10");
        return jsonObject.toJSONString();
    }



    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public String getPage_no() {
        return page_no;
    }

    public void setPage_no(String page_no) {
        this.page_no = page_no;
    }

}
