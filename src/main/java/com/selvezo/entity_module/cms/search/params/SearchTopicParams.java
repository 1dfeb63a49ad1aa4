/*
 * Serialises a topic search request, title plus pageNo, to a fastjson string through toJson.
 */
package com.selvezo.entity_module.cms.search.params;

import com.alibaba.fastjson.JSONObject;
import com.selvezo.entity_module.cms.CommonRequestParams;

import java.io.Serializable;

/**
 * <p>描述：专题搜索请求参数</p>
 */
public class SearchTopicParams extends CommonRequestParams implements Serializable {
    private String title;
    /**
     * An unset pageNo is sent as 0, while a null title is omitted under fastjson defaults.
     */
    private int pageNo;

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    @Override
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("title", title);
        jsonObject.put("pageNo", pageNo);
        return jsonObject.toJSONString();
    }
}
