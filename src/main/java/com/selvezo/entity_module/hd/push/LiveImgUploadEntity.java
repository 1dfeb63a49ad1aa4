/*
 * Holds the result of uploading one picture-live image: a status string, a message and the
 * resulting image address.
 */
package com.selvezo.entity_module.hd.push;

/**
 * 类描述：图文直播上传图片返回结果：succeed 为 "1" 表示成功，message 为提示信息，url 为图片地址
 */
public class LiveImgUploadEntity {

    private String succeed;
    private String message;
    /**
     * Null until set, including on a failed upload, so url is read only after succeed has been
     * checked.
     */
    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
