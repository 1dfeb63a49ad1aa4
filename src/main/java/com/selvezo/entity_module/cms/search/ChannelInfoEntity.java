/*
 * Models the details of one channel as a single ResultBean under result, on top of the result
 * entity fields: uuid, title, brief, image, an int count and a string status.
 */
package com.selvezo.entity_module.cms.search;

import com.selvezo.entity_module.cms.CommonResultEntity;

import java.io.Serializable;

/**
 * <p>描述：频道信息</p>
 */
public class ChannelInfoEntity extends CommonResultEntity implements Serializable {
    /**
     * result is a single object rather than a list, unlike the channel list result.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * <p>描述：频道信息</p>
     */
    public static class ResultBean implements Serializable {
        private String uuid;
        private String title;
        private String brief;
        private String image;
        /**
         * count is a primitive int, so an absent count reads as 0 and cannot be told apart from a
         * real zero.
         */
        private int count;
        /**
         * status stays a string, and no allowed values are checked here.
         */
        private String status;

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

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
