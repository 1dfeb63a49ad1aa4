/*
 * Result bean for liking a comment; succeed and message are plain Strings returned as stored, and
 * each is null until set. Matching message means comparing with equals against the exact wording.
 */
package com.selvezo.entity_module.hd.commentlike;

/**
 * 类描述：评论点赞返回结果：succeed 为 "1" 表示成功，message 为提示信息（"点赞成功" 表示已点赞）
 */
public class CommentLikeEntity {

    private String succeed;
    private String message;

    public String getSucceed() {
        return succeed;
    }

    public void setSucceed(String succeed) {
        this.succeed = succeed;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
