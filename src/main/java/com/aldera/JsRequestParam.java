/*
 * Holds the sharing fields a web page sends as JSON: link, title, text, image link and an int
 * scene. Getters and setters do no checks, so any string may be null and type stays 0 until it is
 * set.
 */
package com.aldera;

/**
 * 网页通过 JS 接口 share(json) 传入的分享参数；type 为微信分享场景（SendMessageToWX.Req.scene）
 */
public class JsRequestParam {

    private String url;
    private String title;
    private String content;
    private String imgUrl;
    private int type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
