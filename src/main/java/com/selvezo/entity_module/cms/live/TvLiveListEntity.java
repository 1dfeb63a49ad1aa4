/*
 * Models the TV and radio live list response: videolivelist holds TvLive channels, each with uuid,
 * title, image, url, cdurl and streamType as strings. Beyond the fields of the result entity, the
 * class adds only that list and has no logic.
 */
package com.selvezo.entity_module.cms.live;

import com.selvezo.entity_module.cms.CommonResultEntity;

import java.io.Serializable;
import java.util.List;

/**
 * <p>描述：电视、广播直播列表</p>
 */
public class TvLiveListEntity extends CommonResultEntity implements Serializable {
    /**
     * The list stays null until set, so readers get null rather than an empty list.
     */
    private List<TvLive> videolivelist;

    public List<TvLive> getVideolivelist() {
        return videolivelist;
    }

    public void setVideolivelist(List<TvLive> videolivelist) {
        this.videolivelist = videolivelist;
    }

    /**
     * <p>描述：直播频道</p>
     */
    public static class TvLive implements Serializable {
        private String uuid;
        private String title;
        private String image;
        /**
         * url and cdurl are two separate addresses on one channel, and nothing here chooses
         * between them.
         */
        private String url;
        private String cdurl;
        /**
         * streamType is text as sent, and no set of allowed values is checked here.
         */
        private String streamType;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCdurl() {
            return cdurl;
        }

        public void setCdurl(String cdurl) {
            this.cdurl = cdurl;
        }

        public String getStreamType() {
            return streamType;
        }

        public void setStreamType(String streamType) {
            this.streamType = streamType;
        }
    }
}
