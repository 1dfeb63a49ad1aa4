/*
 * Holds one page of picture-live images: a status string, a total page count and the list of
 * entries. Each LiveImagesListData keeps its id, type, image value, pin flag and two time strings
 * as raw text.
 */
package com.selvezo.entity_module.hd.push;

import java.util.List;

/**
 * 类描述：图文直播图片列表，sumpage 为总页数
 */
public class LiveImagesListEntity {

    private String succeed;
    /**
     * A String here, unlike the int sumpage in LatestActivityEntity, so paging code has to parse
     * it first. Parsing throws on null or non-digit text.
     */
    private String sumpage;
    private List<LiveImagesListData> data;

    public String getSucceed() {
        return succeed;
    }

    public void setSucceed(String succeed) {
        this.succeed = succeed;
    }

    public String getSumpage() {
        return sumpage;
    }

    public void setSumpage(String sumpage) {
        this.sumpage = sumpage;
    }

    public List<LiveImagesListData> getData() {
        return data;
    }

    public void setData(List<LiveImagesListData> data) {
        this.data = data;
    }

    /**
     * 直播图片：top_time、review_time 为时间戳字符串
     */
    public static class LiveImagesListData {

        /**
         * Every value in an entry is a String, including id and the pin flag, so ordering or
         * comparing entries needs explicit parsing.
         */
        private String id;
        private String type;
        /**
         * A single string per entry. Any splitting into several images is done by the caller.
         */
        private String images;
        /**
         * is_top is a text flag kept as received. A comparison written as "1".equals(getIs_top())
         * stays false when it is missing.
         */
        private String is_top;
        /**
         * Time strings sort correctly as text only when they have equal length. For example, "99"
         * sorts after "100" as text, so ordering should parse them to long first.
         */
        private String top_time;
        private String review_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getIs_top() {
            return is_top;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }

        public String getTop_time() {
            return top_time;
        }

        public void setTop_time(String top_time) {
            this.top_time = top_time;
        }

        public String getReview_time() {
            return review_time;
        }

        public void setReview_time(String review_time) {
            this.review_time = review_time;
        }
    }
}
