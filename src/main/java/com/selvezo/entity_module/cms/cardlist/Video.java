/*
 * Carries the address set for one card video, a base url, url_cd and url_hd, plus a duration, all
 * plain strings with no checks.
 */
package com.selvezo.entity_module.cms.cardlist;

import java.io.Serializable;

/**
 * <p>描述：卡片视频地址</p>
 */
public class Video implements Serializable {
    private String url;
    private String url_cd;
    private String url_hd;
    /**
     * The duration is kept as text, so its unit and format come from the data as sent.
     */
    private String duration;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_cd() {
        return url_cd;
    }

    public void setUrl_cd(String url_cd) {
        this.url_cd = url_cd;
    }

    public String getUrl_hd() {
        return url_hd;
    }

    public void setUrl_hd(String url_hd) {
        this.url_hd = url_hd;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
