/*
 * Serializable holder for uid, gift_num, source, live_gift_id and vid, all stored as strings. It
 * extends nothing, so unlike the surrounding request classes it carries no inherited common
 * fields.
 */
package com.selvezo.entity_module.hd.push.params;

import java.io.Serializable;

public class AddGiftParams implements Serializable {
    private String uid;
    /**
     * The count is a String, so callers must pass it as text, and nothing here confirms that it is
     * numeric.
     */
    private String gift_num;
    private String source;
    private String live_gift_id;
    private String vid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGift_num() {
        return gift_num;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLive_gift_id() {
        return live_gift_id;
    }

    public void setLive_gift_id(String live_gift_id) {
        this.live_gift_id = live_gift_id;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
