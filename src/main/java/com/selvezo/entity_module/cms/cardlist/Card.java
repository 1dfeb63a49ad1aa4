/*
 * Serializable model for one CMS card, holding display text, link, counters, timing, channel data,
 * and image and video references. getViewType returns style, so cards with equal style share a
 * view type and are rendered by the same kind of holder. Holders such as Card337 and Card340 read
 * title, link, photo and the source fields. LiveListFragment builds a Card with only a title and a
 * Video to feed its player.
 */
package com.selvezo.entity_module.cms.cardlist;

import com.selvezo.service_cms_module.base.SelvezoBaseViewType;

import java.io.Serializable;
import java.util.List;

/**
 * <p>描述：卡片</p>
 */
public class Card implements SelvezoBaseViewType, Serializable {
    private String id;
    /**
     * Also returned as the view type, so changing it changes which holder a later bind would
     * choose.
     */
    private int style;
    private String title;
    private String subtitle;
    private String entitle;
    private String content;
    private String link;
    /**
     * Kept as raw text; Card337 formats it with DateUtils.dayOf for display.
     */
    private String date;
    private String source;
    private String originalSource;
    private String createName;
    private String tag;
    private String channelId;
    /**
     * Card337 shows this in preference to source and falls back to source only when it is null or
     * empty.
     */
    private String channelname;
    private String channelLogo;
    private String headpic;
    private String ifConcrened;
    private String ifZan;
    /**
     * These counts are strings while comcount and pv are ints, so numeric use of zanNum or
     * commentNum needs parsing.
     */
    private String zanNum;
    private String commentNum;
    private int comcount;
    private int pv;
    private String state;
    private String startTime;
    private String endTime;
    private String isShowBtn;
    /**
     * Starts at -1, so readers can tell an unset value apart from any value of 0 or above.
     */
    private int localImage = -1;
    private boolean closeOpenChannelDetail;
    /**
     * Initialised to an empty Photo, so getPhoto is non-null unless setPhoto(null) is called;
     * Card337 and Card340 call getPhoto().getThumb() without a check.
     */
    private Photo photo = new Photo();
    /**
     * Unlike photo, photo2, photo3 and photoList start null and need checks before use.
     */
    private Photo photo2;
    private Photo photo3;
    /**
     * For a Card to serialize, every Photo and Video stored in these fields, and the list itself,
     * must be serializable too.
     */
    private List<Photo> photoList;
    /**
     * Null unless set; LiveListFragment stores its stream url here as url_cd.
     */
    private Video video;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getEntitle() {
        return entitle;
    }

    public void setEntitle(String entitle) {
        this.entitle = entitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getOriginalSource() {
        return originalSource;
    }

    public void setOriginalSource(String originalSource) {
        this.originalSource = originalSource;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelname() {
        return channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public String getChannelLogo() {
        return channelLogo;
    }

    public void setChannelLogo(String channelLogo) {
        this.channelLogo = channelLogo;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getIfConcrened() {
        return ifConcrened;
    }

    public void setIfConcrened(String ifConcrened) {
        this.ifConcrened = ifConcrened;
    }

    public String getIfZan() {
        return ifZan;
    }

    public void setIfZan(String ifZan) {
        this.ifZan = ifZan;
    }

    public String getZanNum() {
        return zanNum;
    }

    public void setZanNum(String zanNum) {
        this.zanNum = zanNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public int getComcount() {
        return comcount;
    }

    public void setComcount(int comcount) {
        this.comcount = comcount;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIsShowBtn() {
        return isShowBtn;
    }

    public void setIsShowBtn(String isShowBtn) {
        this.isShowBtn = isShowBtn;
    }

    public int getLocalImage() {
        return localImage;
    }

    public void setLocalImage(int localImage) {
        this.localImage = localImage;
    }

    public boolean isCloseOpenChannelDetail() {
        return closeOpenChannelDetail;
    }

    public void setCloseOpenChannelDetail(boolean closeOpenChannelDetail) {
        this.closeOpenChannelDetail = closeOpenChannelDetail;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public Photo getPhoto2() {
        return photo2;
    }

    public void setPhoto2(Photo photo2) {
        this.photo2 = photo2;
    }

    public Photo getPhoto3() {
        return photo3;
    }

    public void setPhoto3(Photo photo3) {
        this.photo3 = photo3;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<Photo> photoList) {
        this.photoList = photoList;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    /**
     * Returns style unchanged; for example, a card with style 340 reports view type 340.
     */
    @Override
    public int getViewType() {
        return style;
    }
}
