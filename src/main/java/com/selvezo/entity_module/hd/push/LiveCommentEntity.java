/*
 * Holds a fetched page of live comments as a status string and a list of LiveCommentData. Each
 * entry mirrors a socket-pushed CommentEntity, but several values sit under different names, so
 * code that shows both kinds has to map them one to one.
 */
package com.selvezo.entity_module.hd.push;

import java.util.List;

/**
 * 类描述：直播评论列表
 */
public class LiveCommentEntity {

    private String succeed;
    /**
     * Null until set, which is distinct from an empty page, so callers guard before iterating.
     */
    private List<LiveCommentData> list;

    public String getSucceed() {
        return succeed;
    }

    public void setSucceed(String succeed) {
        this.succeed = succeed;
    }

    public List<LiveCommentData> getList() {
        return list;
    }

    public void setList(List<LiveCommentData> list) {
        this.list = list;
    }

    /**
     * 直播评论
     */
    public static class LiveCommentData {

        /**
         * vid plays the role of CommentEntity's liveid.
         */
        private String vid;
        private String comment_id;
        private String uid;
        /**
         * user_name and user_head correspond to CommentEntity's nickname and userlogo. Swapping
         * one shape for the other means renaming these getters at each use.
         */
        private String user_name;
        /**
         * Kept as raw text, so any image handling of the head value is left to the caller.
         */
        private String user_head;
        private String comment_content;
        private String type;
        private String num;
        /**
         * Named status here but state in CommentEntity. Both are raw strings that are not
         * interpreted by this class.
         */
        private String status;

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
