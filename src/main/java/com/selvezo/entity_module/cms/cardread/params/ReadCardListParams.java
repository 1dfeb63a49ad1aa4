/*
 * Builds the reading card list request body: toJson writes cardgroups and userid plus a paging
 * value that toPaging builds as its own JSON string from the page number and size.
 */
package com.selvezo.entity_module.cms.cardread.params;

import com.alibaba.fastjson.JSONObject;
import com.selvezo.entity_module.cms.CommonRequestParams;

import java.io.Serializable;

/**
 * <p>描述：阅读卡片列表请求参数</p>
 */
public class ReadCardListParams extends CommonRequestParams implements Serializable {
    private String cardgroups;
    /**
     * Unlike the card list params, pageNo has no default. If it is never set it stays null and
     * fastjson's default output leaves it out of paging.
     */
    private String pageNo;
    private String pageSize;
    private String userid;

    public void setCardgroups(String cardgroups) {
        this.cardgroups = cardgroups;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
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
        jsonObject.put("paging", toPaging());
        jsonObject.put("userid", userid);
        return jsonObject.toJSONString();
    }

    private String toPaging() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page_no", pageNo);
        jsonObject.put("page_size", pageSize);
        return jsonObject.toJSONString();
    }
}
