/*
 * Models the channel list response. On top of the result entity fields it adds error_desc and a
 * result list of ResultBean channels, each with uuid, title, image and ifConcrened as strings.
 */
package com.selvezo.entity_module.cms.channellist;

import com.selvezo.entity_module.cms.CommonResultEntity;

import java.io.Serializable;
import java.util.List;

/**
 * <p>描述：频道（兵团号）列表</p>
 */
public class ChannelListEntity extends CommonResultEntity implements Serializable {
    /**
     * error_desc is plain text stored next to the list, and nothing here ties it to whether result
     * is filled.
     */
    private String error_desc;
    private List<ResultBean> result;

    public String getError_desc() {
        return error_desc;
    }

    public void setError_desc(String error_desc) {
        this.error_desc = error_desc;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * <p>描述：频道</p>
     */
    public static class ResultBean implements Serializable {
        private String uuid;
        private String title;
        private String image;
        /**
         * ifConcrened stays a string, so whatever value the response sends is kept without
         * conversion or checks.
         */
        private String ifConcrened;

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

        public String getIfConcrened() {
            return ifConcrened;
        }

        public void setIfConcrened(String ifConcrened) {
            this.ifConcrened = ifConcrened;
        }
    }
}
