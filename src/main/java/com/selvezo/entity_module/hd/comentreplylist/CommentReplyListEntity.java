/*
 * Result of a reply list query: a success flag, the current and total page as Strings, and one
 * page of reply entries as nested ListBean objects. The same ListBean type is what
 * CommentListEntity.ListBean keeps in its cacheReplyData list.
 */
package com.selvezo.entity_module.hd.comentreplylist;

import java.util.List;

/**
 * 类描述：评论回复列表，pagenum 与 totalpage 相等表示已是最后一页
 */
public class CommentReplyListEntity {

    private String succeed;
    /**
     * pagenum and totalpage are Strings, so the last-page test is pagenum.equals(totalpage), and
     * text that differs only in form, such as "3" and "03", is not equal. Integer.parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    private String pagenum;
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

    public String getPagenum() {
        return pagenum;
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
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
     * 回复条目：commenttime 为秒级时间戳
     */
    public static class ListBean {

        private String comment_id;
        private String uid;
        private String user_name;
        private String reply_comment;
        /**
         * commenttime is a String of seconds; Long.parseLong(commenttime) * 1000 gives
         * milliseconds, for example "12" becomes 12000.
         */
        private String commenttime;
        private String ip_city;
        private String title;
        /**
         * title, pageid and style mirror the same fields on CommentListEntity entries and in
         * CommentReplyParams.
         */
        private String pageid;
        private String style;

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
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

        public String getReply_comment() {
            return reply_comment;
        }

        public void setReply_comment(String reply_comment) {
            this.reply_comment = reply_comment;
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
    }
}
