/*
 * Result of a comment list query: a success flag, the total page count as a String, and one page
 * of comment entries. Each entry is a nested ListBean that, besides the comment fields, holds a
 * list of CommentReplyListEntity.ListBean replies and a boolean flag; these two are the only
 * fields here given starting values.
 */
package com.selvezo.entity_module.hd.commentlist;

import com.selvezo.entity_module.hd.comentreplylist.CommentReplyListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：评论列表，totalpage 为总页数
 */
public class CommentListEntity {

    private String succeed;
    /**
     * totalpage is a String, so comparing it with a page number needs Integer.parseInt, which
     * throws NumberFormatException on null or non-numeric text.
     */
    private String totalpage;
    /**
     * list has no initial value and is null until set.
     */
    private List<ListBean> list;

    public String getSucceed() {
        return succeed;
    }

    public void setSucceed(String succeed) {
        this.succeed = succeed;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 评论条目：is_top 为 "1" 表示已点赞；cacheReplyData 缓存已加载的回复，showMoreReply 记录是否显示“展开更多”
     */
    public static class ListBean {

        /**
         * comment_id, vid, pageid and style share their names with fields in CommentLikeParams,
         * CommentReplyListParams and CommentReplyParams.
         */
        private String comment_id;
        private String vid;
        private String typeid;
        private String uid;
        private String user_name;
        private String user_head;
        private String comment_content;
        private String commenttime;
        private String ip_city;
        /**
         * is_top is a String, so test it with "1".equals(is_top), which also gives false when it
         * is null.
         */
        private String is_top;
        /**
         * replynum is a String count that must be parsed before it is compared with
         * cacheReplyData.size(); for example, "5" against a cache of 3 leaves 2 replies not in the
         * cache.
         */
        private String replynum;
        private String title;
        private String pageid;
        private String style;
        /**
         * Starts as an empty ArrayList, so a fresh entry returns a non-null list, but
         * setCacheReplyData can still replace it with null.
         */
        private List<CommentReplyListEntity.ListBean> cacheReplyData = new ArrayList<>();
        /**
         * showMoreReply starts as false and changes only through its setter.
         */
        private boolean showMoreReply;

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_head() {
            return user_head;
        }

        public void setUser_head(String user_head) {
            this.user_head = user_head;
        }

        public String getComment_content() {
            return comment_content;
        }

        public void setComment_content(String comment_content) {
            this.comment_content = comment_content;
        }

        public String getCommenttime() {
            return commenttime;
        }

        public void setCommenttime(String commenttime) {
            this.commenttime = commenttime;
        }

        public String getIp_city() {
            return ip_city;
        }

        public void setIp_city(String ip_city) {
            this.ip_city = ip_city;
        }

        public String getIs_top() {
            return is_top;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }

        public String getReplynum() {
            return replynum;
        }

        public void setReplynum(String replynum) {
            this.replynum = replynum;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPageid() {
            return pageid;
        }

        public void setPageid(String pageid) {
            this.pageid = pageid;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public List<CommentReplyListEntity.ListBean> getCacheReplyData() {
            // Returns the live list, not a copy, so adding replies to the result changes this
            // entry's cache directly.
            return cacheReplyData;
        }

        /**
         * Stores the caller's list itself, so later changes the caller makes show up here.
         */
        public void setCacheReplyData(List<CommentReplyListEntity.ListBean> cacheReplyData) {
            this.cacheReplyData = cacheReplyData;
        }

        public boolean isShowMoreReply() {
            return showMoreReply;
        }

        public void setShowMoreReply(boolean showMoreReply) {
            this.showMoreReply = showMoreReply;
        }
    }
}
