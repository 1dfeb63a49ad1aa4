/*
 * Pairs two strings for one card picture, thumb and content, with no logic of its own; both stay
 * null until set.
 */
package com.selvezo.entity_module.cms.cardlist;

import java.io.Serializable;

/**
 * <p>描述：卡片图片</p>
 */
public class Photo implements Serializable {
    private String thumb;
    private String content;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
