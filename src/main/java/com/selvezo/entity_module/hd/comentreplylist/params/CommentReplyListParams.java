/*
 * Request bean for a page of replies, adding vid, comment_id, page and page_size to the common HD
 * params: the same two ids as CommentLikeParams, plus paging.
 */
package com.selvezo.entity_module.hd.comentreplylist.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：评论回复列表请求参数
 */
public class CommentReplyListParams extends CommonRequestHdParams {

    private String vid;
    private String comment_id;
    /**
     * page and page_size are ints with no bounds check, and they read 0 when unset.
     */
    private int page;
    private int page_size;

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
