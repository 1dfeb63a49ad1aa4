/*
 * Request bean for a page of comments, adding vid, order, page and page_size to the common HD
 * params.
 */
package com.selvezo.entity_module.hd.commentlist.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：评论列表请求参数
 */
public class CommentListParams extends CommonRequestHdParams {

    private String vid;
    /**
     * order is free text; no allowed values are checked here.
     */
    private String order;
    /**
     * page and page_size are ints without bounds checks and read 0 when unset.
     */
    private int page;
    private int page_size;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
