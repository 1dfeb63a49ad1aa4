/*
 * Collects the values for a card group list request and turns them into a JSON body through
 * toJson, which embeds the paging values as a separate JSON string built by toPaging. Only
 * cardgroups, paging and userid go into the body; title and pageType are held and read back
 * through their getters.
 */
package com.selvezo.entity_module.cms.cardlist.params;

import com.alibaba.fastjson.JSONObject;
import com.selvezo.entity_module.cms.CommonRequestParams;

import java.io.Serializable;

/**
 * <p>描述：卡片组列表请求参数</p>
 */
public class CardListParams extends CommonRequestParams implements Serializable {
    private String cardgroups;
    /**
     * Defaults to page 1, so a request that never calls setPageNo still sends page_no "1".
     */
    private String pageNo = "1";
    private String pageSize;
    private String lastId;
    private String title;
    private String pageType;
    private String userid;

    public String getCardgroups() {
        return cardgroups;
    }

    public void setCardgroups(String cardgroups) {
        this.cardgroups = cardgroups;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * 请求体：cardgroups 与分页信息，paging 以 json 字符串嵌入
     */
    @Override
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cardgroups", cardgroups);
        // The paging value is a string, not a nested object, so its quotes are escaped inside the
        // body instead of forming a JSON sub-object.
        jsonObject.put("paging", toPaging());
        jsonObject.put("userid", userid);
        return jsonObject.toJSONString();
    }

    private String toPaging() {
        JSONObject jsonObject = new JSONObject();
        // fastjson's default output drops null values, so with no lastId or pageSize set the
        // paging string holds only page_no.
        jsonObject.put("last_id", lastId);
        jsonObject.put("page_no", pageNo);
        jsonObject.put("page_size", pageSize);
        return jsonObject.toJSONString();
    }
}
