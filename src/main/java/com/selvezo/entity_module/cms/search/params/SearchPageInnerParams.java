/*
 * Carries a page id, a title and paging values, and toJson, overriding the superclass method,
 * serialises them with fastjson under keys spelled exactly like the fields.
 */
package com.selvezo.entity_module.cms.search.params;

import com.alibaba.fastjson.JSONObject;
import com.selvezo.entity_module.cms.CommonRequestParams;

import java.io.Serializable;

/**
 * <p>描述：页面内搜索请求参数</p>
 */
public class SearchPageInnerParams extends CommonRequestParams implements Serializable {
    /**
     * pageId has no getter and reaches the request only through toJson.
     */
    private String pageId;
    private String title;
    private int pageNo;
    /**
     * pageNo and pageSize are ints, so if never set they go out as 0 rather than being omitted.
     */
    private int pageSize;

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageId", pageId);
        jsonObject.put("title", title);
        jsonObject.put("pageNo", pageNo);
        jsonObject.put("pageSize", pageSize);
        return jsonObject.toJSONString();
    }
}
