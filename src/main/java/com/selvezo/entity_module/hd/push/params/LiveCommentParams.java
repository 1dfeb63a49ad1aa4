/*
 * Selects which live comments to fetch, by stream and comment and with page, size and order, on
 * top of the shared request fields.
 */
package com.selvezo.entity_module.hd.push.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：直播评论列表请求参数
 */
public class LiveCommentParams extends CommonRequestHdParams {

    private String vid;
    private String comment_id;
    /**
     * page and page_size are Strings here, whereas the activity and message params use ints.
     * Callers convert with String.valueOf, and an unset value stays null instead of 0.
     */
    private String page;
    private String page_size;
    private String order;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPage_size() {
        return page_size;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
