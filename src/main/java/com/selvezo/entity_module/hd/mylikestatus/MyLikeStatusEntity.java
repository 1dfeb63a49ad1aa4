/*
 * Pairs a liked flag with a nested InfoBean holding comment and like counts. info is null until
 * set, so getInfo().getComment_count() throws NullPointerException when no counts were sent.
 */
package com.selvezo.entity_module.hd.mylikestatus;

/**
 * 类描述：点赞状态：succeed 为 "1" 表示已点赞，info 为评论数与点赞数
 */
public class MyLikeStatusEntity {

    private String succeed;
    private InfoBean info;

    public String getSucceed() {
        return succeed;
    }

    public void setSucceed(String succeed) {
        this.succeed = succeed;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * 评论数与点赞数
     */
    public static class InfoBean {

        /**
         * The two counts have different types. comment_count is an int that defaults to 0, while
         * zan_count is a String that is null until set and needs parsing before any arithmetic.
         */
        private int comment_count;
        private String zan_count;

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public String getZan_count() {
            return zan_count;
        }

        public void setZan_count(String zan_count) {
            this.zan_count = zan_count;
        }
    }
}
