/*
 * Statistics request for a live share. Unlike the request beans that extend CommonRequestHdParams,
 * it extends nothing, so every value it sends is declared here: the api name, the live id and
 * name, the user, a begin and end time and a tenancy id, all Strings.
 */
package com.selvezo.entity_module.other.liveshare.params;

/**
 * 类描述：直播分享统计请求参数，整体以 JSON 提交
 */
public class LiveShareStatisticsParams {

    /**
     * The api name travels inside the body itself, because there are no inherited common fields;
     * toString leaves it out.
     */
    private String api;
    private String liveId;
    private String liveName;
    private String userId;
    /**
     * Both times are Strings, so their format is whatever the caller writes.
     */
    private String beginTime;
    private String endTime;
    private String tenancyId;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTenancyId() {
        return tenancyId;
    }

    public void setTenancyId(String tenancyId) {
        this.tenancyId = tenancyId;
    }

    @Override
    public String toString() {
        // Debug text of every field except api, each value in single quotes; a null field prints
        // as liveId='null'.
        return "LiveShareStatisticsParams{" +
                "liveId='" + liveId + '\'' +
                ", liveName='" + liveName + '\'' +
                ", userId='" + userId + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", tenancyId='" + tenancyId + '\'' +
                '}';
    }
}
