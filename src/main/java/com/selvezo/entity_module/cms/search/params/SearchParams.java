/*
 * Builds the keyword search request body: toJson writes keyword, searchtype, page_no and userid
 * under keys spelled exactly like the fields, underscores included.
 */
package com.selvezo.entity_module.cms.search.params;

import com.alibaba.fastjson.JSONObject;
import com.selvezo.entity_module.cms.CommonRequestParams;

import java.io.Serializable;

/**
 * <p>描述：搜索请求参数</p>
 */
public class SearchParams extends CommonRequestParams implements Serializable {
    private String keyword;
    private String searchtype;
    /**
     * page_no is a String, unlike the int page numbers in the sibling params, and is sent
     * unchecked.
     */
    private String page_no;
    private String userid;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchtype(String searchtype) {
        this.searchtype = searchtype;
    }

    public String getPage_no() {
        return page_no;
    }

    public void setPage_no(String page_no) {
        this.page_no = page_no;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toJson() {
        // fastjson drops null fields by default, so an unset searchtype or userid is simply absent
        // from the JSON.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("keyword", keyword);
        jsonObject.put("searchtype", searchtype);
        jsonObject.put("page_no", page_no);
        jsonObject.put("userid", userid);
        return jsonObject.toJSONString();
    }
}
