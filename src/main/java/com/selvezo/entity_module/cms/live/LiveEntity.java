/*
 * Holds a response with a code, a message and a list of LiveData records, on top of what
 * CommonResultEntity supplies. Each LiveData is a flat set of values with plain accessors: all
 * text except systemTime, a long, and none checked or derived from another. Readers take
 * getResult, null-check it, then read each record's fields; the 0/1 flag meanings are only noted
 * on the fields, not enforced.
 */
package com.selvezo.entity_module.cms.live;

import com.selvezo.entity_module.cms.CommonResultEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable like its nested LiveData, so a whole response can pass through Java serialization
 * when the List set into result is serializable too.
 */
public class LiveEntity extends CommonResultEntity implements Serializable {

    /**
     * code is text, so compare it with equals against a String; a numeric comparison would need
     * parsing first.
     */
    private String code;
    private String message;
    /**
     * Null until setResult runs, and held by reference rather than copied.
     */
    private List<LiveData> result;

    public String getCode() {
        return code;
    }

    /**
     * Stores the given code without checking it; null is accepted.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list or null; an empty list and a null one are different states the
     * caller has to handle.
     */
    public List<LiveData> getResult() {
        return result;
    }

    public void setResult(List<LiveData> result) {
        this.result = result;
    }

    /**
     * Static and with an implicit public no-argument constructor, so records can be created
     * without a LiveEntity instance.
     */
    public static class LiveData implements Serializable {

        /**
         * The accessors get_version_ and set_version_ keep the underscores, so bean introspection
         * yields the property name _version_, matching the field.
         */
        private String _version_;

        private String brief;
        private String callbackUrl;
        /**
         * cdurl, hdurl and ldurl are three independent strings; nothing here picks one when
         * another is null.
         */
        private String cdurl;
        private String channelid;  //直播所在的栏目id
        private String commentcount;
        private String createtime;
        private String deleteflg;
        private String duration;
        private String endtime;
        private String hdurl;
        /**
         * Same field name as in ActivityBestLiveEntity.BestLiveEntity, but the two classes share
         * no type, so copying between them is manual.
         */
        private String ifConcrened;
        private String ifcomment;
        private String ifgift;
        /**
         * image, imgback, imgbackpatch, imgfontpatch and logo are all independent strings with no
         * fallback among them.
         */
        private String image;
        private String imgback;
        private String imgbackpatch;
        private String imgfontpatch;
        private String lastmodifyid;
        private String lastmodifytime;
        private String ldurl;
        private String liveApplyType;
        private String liveAppointment;
        private String liveImmediateFlg;
        private String livePhotoFlg;   // 长期视频点播标识  0（不点播） 1（点播）
        private String liveTimeShiftFlg;  // 时移标识 0（不时移） 1（时移 ）
        private String livestate;
        private String liveurlflg;
        private String logo;
        private String notice;
        private String sharecount;
        private String starttime;
        private String state;
        /**
         * The only non-String field: it reads 0 when never set, so an absent value and a real 0
         * cannot be told apart.
         */
        private long systemTime;
        private String tenancyname;
        private String title;
        /**
         * No field is used as a key here; records with the same uuid stay separate entries in
         * result.
         */
        private String uuid;
        private String viewcount;

        public String getLiveImmediateFlg() {
            return liveImmediateFlg;
        }

        /**
         * Like every setter here, it only assigns the field and returns nothing, so calls can come
         * in any order.
         */
        public void setLiveImmediateFlg(String liveImmediateFlg) {
            this.liveImmediateFlg = liveImmediateFlg;
        }

        public String getLastmodifyid() {
            return lastmodifyid;
        }

        public void setLastmodifyid(String lastmodifyid) {
            this.lastmodifyid = lastmodifyid;
        }

        public String getTenancyname() {
            return tenancyname;
        }

        public void setTenancyname(String tenancyname) {
            this.tenancyname = tenancyname;
        }

        public String getDeleteflg() {
            return deleteflg;
        }

        public void setDeleteflg(String deleteflg) {
            this.deleteflg = deleteflg;
        }

        /**
         * Raw text, not parsed; nothing compares it with endtime or derives duration from the two.
         */
        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCdurl() {
            return cdurl;
        }

        public void setCdurl(String cdurl) {
            this.cdurl = cdurl;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getIfcomment() {
            return ifcomment;
        }

        public void setIfcomment(String ifcomment) {
            this.ifcomment = ifcomment;
        }

        /**
         * Never null, unlike every other getter in LiveData.
         */
        public long getSystemTime() {
            return systemTime;
        }

        public void setSystemTime(long systemTime) {
            this.systemTime = systemTime;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getImgfontpatch() {
            return imgfontpatch;
        }

        public void setImgfontpatch(String imgfontpatch) {
            this.imgfontpatch = imgfontpatch;
        }

        public String getLiveAppointment() {
            return liveAppointment;
        }

        public void setLiveAppointment(String liveAppointment) {
            this.liveAppointment = liveAppointment;
        }

        public String getLdurl() {
            return ldurl;
        }

        public void setLdurl(String ldurl) {
            this.ldurl = ldurl;
        }

        public String getLivestate() {
            return livestate;
        }

        public void setLivestate(String livestate) {
            this.livestate = livestate;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getCallbackUrl() {
            return callbackUrl;
        }

        public void setCallbackUrl(String callbackUrl) {
            this.callbackUrl = callbackUrl;
        }

        public String getImgbackpatch() {
            return imgbackpatch;
        }

        public void setImgbackpatch(String imgbackpatch) {
            this.imgbackpatch = imgbackpatch;
        }

        public String getHdurl() {
            return hdurl;
        }

        public void setHdurl(String hdurl) {
            this.hdurl = hdurl;
        }

        /**
         * state and livestate are separate fields; neither accessor reads or updates the other.
         */
        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImgback() {
            return imgback;
        }

        public void setImgback(String imgback) {
            this.imgback = imgback;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getCommentcount() {
            return commentcount;
        }

        public void setCommentcount(String commentcount) {
            this.commentcount = commentcount;
        }

        public String getLiveurlflg() {
            return liveurlflg;
        }

        public void setLiveurlflg(String liveurlflg) {
            this.liveurlflg = liveurlflg;
        }

        public String getSharecount() {
            return sharecount;
        }

        public void setSharecount(String sharecount) {
            this.sharecount = sharecount;
        }

        public String get_version_() {
            return _version_;
        }

        public void set_version_(String _version_) {
            this._version_ = _version_;
        }

        public String getIfgift() {
            return ifgift;
        }

        public void setIfgift(String ifgift) {
            this.ifgift = ifgift;
        }

        public String getViewcount() {
            return viewcount;
        }

        public void setViewcount(String viewcount) {
            this.viewcount = viewcount;
        }

        public String getLastmodifytime() {
            return lastmodifytime;
        }

        public void setLastmodifytime(String lastmodifytime) {
            this.lastmodifytime = lastmodifytime;
        }

        public String getLiveApplyType() {
            return liveApplyType;
        }

        public void setLiveApplyType(String liveApplyType) {
            this.liveApplyType = liveApplyType;
        }

        public String getChannelid() {
            return channelid;
        }

        /**
         * Stores the id as given; nothing checks it against any channel list.
         */
        public void setChannelid(String channelid) {
            this.channelid = channelid;
        }

        public String getIfConcrened() {
            return ifConcrened;
        }

        public void setIfConcrened(String ifConcrened) {
            this.ifConcrened = ifConcrened;
        }

        /**
         * The flag is text, so test "1".equals(getLivePhotoFlg()), which is false for null instead
         * of throwing; values other than 0 and 1 pass through unchecked.
         */
        public String getLivePhotoFlg() {
            return livePhotoFlg;
        }

        /**
         * Accepts any string; nothing restricts it to 0 or 1.
         */
        public void setLivePhotoFlg(String livePhotoFlg) {
            this.livePhotoFlg = livePhotoFlg;
        }

        public String getLiveTimeShiftFlg() {
            return liveTimeShiftFlg;
        }

        /**
         * Stores any string as well, so a value outside 0 and 1, or null, reaches callers
         * unchanged; test it with "1".equals as for livePhotoFlg.
         */
        public void setLiveTimeShiftFlg(String liveTimeShiftFlg) {
            this.liveTimeShiftFlg = liveTimeShiftFlg;
        }
    }
}
