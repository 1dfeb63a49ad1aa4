/*
 * Mutable holder for one share request, with no validation. Strings start null and type starts at
 * 0.
 */
package com.selvezo.basemodule.service.share;

/**
 * <p>描述：微信分享参数。type 0 分享给好友，1 分享到朋友圈（即 SendMessageToWX.Req 的 scene）</p>
 */
public class WeiXinShareParam {

    private String webpageUrl;
    private String title;
    private String description;
    private String urlImg;
    /**
     * Any value is accepted. Only 0 and 1 have the meanings given in the class comment.
     */
    private int type;
    private String link;
    private String cardId;

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrlImg() {
        return urlImg;
    }

    public void setUrlImg(String urlImg) {
        this.urlImg = urlImg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order and prints null fields as the text null. For
        // example, a fresh object shows each string as 'null' and type=0.
        return "WeiXinShareParam{webpageUrl='" + webpageUrl + "', title='" + title + "', description='" + description
                + "', urlImg='" + urlImg + "', type=" + type + ", link='" + link + "', cardId='" + cardId + "'}";
    }
}
