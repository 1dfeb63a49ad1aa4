/*
 * Plain holder for a playback's ad extras: a list of head-ad entries, a teaser URL, a tail-ad URL
 * and a tail-ad duration. It has no logic of its own, and every getter returns exactly what was
 * last set.
 */
package com.selvezo.player_module.entity;

import java.util.List;

/**
 * <p>描述：播放的附加内容：片头、前贴、片尾广告</p>
 */
public class CCTVSubPlayEntity {
    private List<String> headadADList;
    private String teaserADPlayURL;
    private String tailadADPlayURL;
    /**
     * Only stores the int; this class fixes no unit for it.
     */
    private int tailadADDuration;

    public List<String> getHeadadADList() {
        return headadADList;
    }

    public void setHeadadADList(List<String> headadADList) {
        this.headadADList = headadADList;
    }

    public String getTeaserADPlayURL() {
        return teaserADPlayURL;
    }

    public void setTeaserADPlayURL(String teaserADPlayURL) {
        this.teaserADPlayURL = teaserADPlayURL;
    }

    public String getTailadADPlayURL() {
        return tailadADPlayURL;
    }

    public void setTailadADPlayURL(String tailadADPlayURL) {
        this.tailadADPlayURL = tailadADPlayURL;
    }

    public int getTailadADDuration() {
        return tailadADDuration;
    }

    public void setTailadADDuration(int tailadADDuration) {
        this.tailadADDuration = tailadADDuration;
    }
}
