/*
 * One quality option of a stream: a play URL, a display name, and a default flag that
 * CCTVMainPlayEntity.setCodeRateList uses to pick the starting stream.
 */
package com.selvezo.player_module.entity;

/**
 * <p>描述：一路清晰度的播放地址</p>
 */
public class CCTVStreamEntity {
    private String playURL;
    private String name;
    private boolean isDefault;

    public String getPlayURL() {
        return playURL;
    }

    public void setPlayURL(String playURL) {
        this.playURL = playURL;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
