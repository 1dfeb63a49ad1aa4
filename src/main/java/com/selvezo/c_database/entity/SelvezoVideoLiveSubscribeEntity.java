/*
 * Realm model for a booked live video programme, keyed by its link. It stores the start time as a
 * long, the end time as a string, and the avatar, name and title strings. The date text is not
 * stored.
 */
package com.selvezo.c_database.entity;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * 视频直播预定
 */
@RealmClass
public class SelvezoVideoLiveSubscribeEntity implements RealmModel {
    @PrimaryKey
    private String link; // 跳转链接
    @Ignore
    private String dateTime;
    private String endTime; // 结束时间
    private long startTime; // 开始时间
    private String nikeImg; // 头像
    private String nikeName;// 节目名称
    private String title; // 所属栏目
    public SelvezoVideoLiveSubscribeEntity() {
    }
    public String getLink() {
        return link;
    }
    public void setLink(String link) {
        this.link = link;
    }
    /**
     * The accessor names use "Endtime" and "Starttime", which differ in case from the fields they
     * read and write.
     */
    public String getEndtime() {
        return endTime;
    }
    public void setEndtime(String endTime) {
        this.endTime = endTime;
    }
    public long getStarttime() {
        return startTime;
    }
    public void setStarttime(long startTime) {
        this.startTime = startTime;
    }
    public String getNikeImg() {
        return nikeImg;
    }
    public void setNikeImg(String nikeImg) {
        this.nikeImg = nikeImg;
    }
    public String getNikeName() {
        return nikeName;
    }
    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getDateTime() {
        return dateTime;
    }
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
