/*
 * Result bean for posting a comment, with all three fields held as Strings.
 */
package com.selvezo.entity_module.hd.addcomment;

/**
 * 类描述：发表评论返回结果：code 或 succeed 为 "1" 表示成功，message 为提示信息
 */
public class AddCommentEntity {

    /**
     * Either code or succeed may carry success, so reading only one can miss it; putting the
     * literal first, as in "1".equals(code), avoids a NullPointerException when a field is absent.
     */
    private String code;
    private String succeed;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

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
