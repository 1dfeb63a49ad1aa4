/*
 * Reports success through code instead of succeed, unlike the other result holders, so callers
 * check getCode().
 */
package com.selvezo.entity_module.hd.push;

/**
 * 类描述：发表直播评论返回结果：code 为 "1" 表示成功，message 为提示信息
 */
public class AddLiveCommentEntity {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
