/*
 * Holds one page of the latest activities together with a status string, a message and the total
 * page count. Each entry in data carries only a title, an image address and a link.
 */
package com.selvezo.entity_module.hd.latestactivity;

import java.util.List;

/**
 * 类描述：最新活动列表，sumpage 为总页数
 */
public class LatestActivityEntity {

    private String succeed;
    private String message;
    /**
     * A primitive int, so it reads 0 when never set, while succeed and message read null. A caller
     * paging while page < sumpage therefore stops at once if the count is absent.
     */
    private int sumpage;
    /**
     * Null until set. An empty page and a missing list are different states for callers to check.
     */
    private List<DataBean> data;

    public String getSucceed() {
        return succeed;
    }

    public void setSucceed(String succeed) {
        this.succeed = succeed;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getSumpage() {
        return sumpage;
    }

    public void setSumpage(int sumpage) {
        this.sumpage = sumpage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 活动条目
     */
    public static class DataBean {

        /**
         * All three values are raw strings that are neither parsed nor checked. The image and link
         * are kept exactly as received.
         */
        private String title;
        private String ad_img;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAd_img() {
            return ad_img;
        }

        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
