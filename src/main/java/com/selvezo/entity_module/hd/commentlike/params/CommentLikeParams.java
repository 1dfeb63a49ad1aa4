/*
 * Request bean for liking a comment: it adds vid and comment_id, both plain Strings with no
 * checks, to the common HD params, and CommentReplyListParams uses the same two names.
 */
package com.selvezo.entity_module.hd.commentlike.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：评论点赞请求参数
 */
public class CommentLikeParams extends CommonRequestHdParams {

    private String vid;
    private String comment_id;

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
}
