/*
 * Holds the data for one playback; its only logic is choosing and reading the current quality
 * stream. setCodeRateList derives curRateIndex from the streams' default flags. getCurStream and
 * getCurPlayURL read through that index with bounds checks, so a stale or out-of-range index gives
 * null instead of throwing. The other members are plain values that callers fill and read.
 */
package com.selvezo.player_module.entity;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * <p>描述：一次播放的信息：标题、链接、清晰度列表、直播信息</p>
 */
public class CCTVMainPlayEntity {
    private String link;
    private String title;
    private Map<String, String> headers;
    private boolean live;
    private boolean horizontal;
    private CCTVSubPlayEntity subPlayEntity;
    private List<CCTVStreamEntity> codeRateList;
    /**
     * 当前清晰度在codeRateList中的位置
     */
    private int curRateIndex;
    private String liveTimeShiftFlg;
    private long liveStartTime;
    private long liveEndTime;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public CCTVSubPlayEntity getSubPlayEntity() {
        return subPlayEntity;
    }

    public void setSubPlayEntity(CCTVSubPlayEntity subPlayEntity) {
        this.subPlayEntity = subPlayEntity;
    }

    public List<CCTVStreamEntity> getCodeRateList() {
        return codeRateList;
    }

    /**
     * 设置清晰度列表，当前清晰度取标为默认的一路，没有则取第一路
     */
    public void setCodeRateList(List<CCTVStreamEntity> codeRateList) {
        this.codeRateList = codeRateList;
        curRateIndex = 0;
        // The index resets to 0 before the scan, so a null list or a list with no default leaves
        // it at 0. Each default match overwrites it, so the last default wins: defaults at 0 and 2
        // give 2.
        if (codeRateList != null) {
            for (int i = 0; i < codeRateList.size(); i++) {
                if (codeRateList.get(i).isDefault()) {
                    curRateIndex = i;
                }
            }
        }
    }

    public int getCurRateIndex() {
        return curRateIndex;
    }

    /**
     * No range check here; getCurStream returns null for a bad index.
     */
    public void setCurRateIndex(int curRateIndex) {
        this.curRateIndex = curRateIndex;
    }

    /**
     * 当前清晰度，没有清晰度时为null
     */
    public CCTVStreamEntity getCurStream() {
        // A null list, a negative index, or an index at or past size gives null; for example,
        // index 3 on a three-stream list.
        if (codeRateList == null || curRateIndex < 0 || curRateIndex >= codeRateList.size()) {
            return null;
        }
        return codeRateList.get(curRateIndex);
    }

    /**
     * 当前清晰度的播放地址
     *
     * @param fallback 当前清晰度地址为空时，是否取列表中第一个不为空的地址
     */
    public String getCurPlayURL(boolean fallback) {
        CCTVStreamEntity stream = getCurStream();
        // A current stream whose URL is null or empty counts as missing.
        if (stream != null && !TextUtils.isEmpty(stream.getPlayURL())) {
            return stream.getPlayURL();
        }
        // Fallback scans from the start, so it can return a URL that comes before the current
        // index. Without fallback, or with no non-empty URL, the result is null.
        if (fallback && codeRateList != null) {
            for (CCTVStreamEntity entity : codeRateList) {
                if (!TextUtils.isEmpty(entity.getPlayURL())) {
                    return entity.getPlayURL();
                }
            }
        }
        return null;
    }

    public String getLiveTimeShiftFlg() {
        return liveTimeShiftFlg;
    }

    public void setLiveTimeShiftFlg(String liveTimeShiftFlg) {
        this.liveTimeShiftFlg = liveTimeShiftFlg;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(long liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public long getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(long liveEndTime) {
        this.liveEndTime = liveEndTime;
    }
}
