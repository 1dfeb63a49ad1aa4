/*
 * Realm model for one browsing-history item, storing the item's link, the browsing time and the
 * display fields of the card, all as strings except the time. The selection flag and the formatted
 * date are marked @Ignore, so they live only on the Java object and are not stored.
 */
package com.selvezo.c_database.entity;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * 浏览历史
 */
@RealmClass
public class SelvezoBrowsingHistoryEntity implements RealmModel {
    /**
     * As the primary key, the link allows at most one stored row per link.
     */
    @PrimaryKey
    private String link;
    private long browsingTime;
    /**
     * Ignored by Realm, so selection state is lost when objects are read back from the database.
     */
    @Ignore
    private boolean isSelect;
    /**
     * Not stored either; it must be filled in again after each query.
     */
    @Ignore
    private String dateTime;
    public SelvezoBrowsingHistoryEntity() {

    }
    public String getDateTime() {
        return dateTime;
    }
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
    public boolean isSelect() {
        return isSelect;
    }
    public void setSelect(boolean select) {
        isSelect = select;
    }
    public String getLink() {
        return link;
    }
    public void setLink(String link) {
        this.link = link;
    }
    public long getBrowsingTime() {
        return browsingTime;
    }
    public void setBrowsingTime(long browsingTime) {
        this.browsingTime = browsingTime;
    }

    /**
     * These display fields are stored columns, unlike the two ignored ones above.
     */
    private String title;
    private String videoImg;
    private String imgList;
    private String accountImg;
    private String accountName;
    private String pageview;
    private String time;
    private String content;
    private String episodeNumber;
    private String tag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getImgList() {
        return imgList;
    }

    public void setImgList(String imgList) {
        this.imgList = imgList;
    }

    public String getAccountImg() {
        return accountImg;
    }

    public void setAccountImg(String accountImg) {
        this.accountImg = accountImg;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPageview() {
        return pageview;
    }

    public void setPageview(String pageview) {
        this.pageview = pageview;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
