/*
 * Holds one page of reply or like messages: a status string, a total page count, an unread flag
 * and the list of entries. Every top-level value is a String, so callers parse totalpage before
 * comparing it with a page number.
 */
package com.selvezo.entity_module.hd.mymessage;

import java.util.List;

/**
 * 类描述：我的消息（回复/点赞）列表，totalpage 为总页数，readstatus 为 "1" 表示有未读消息
 */
public class MyMessageEntity {

    private String succeed;
    /**
     * A String, unlike the int sumpage in the activity list, so Integer.parseInt is needed before
     * comparing it with a page number, and parsing throws on null.
     */
    private String totalpage;
    /**
     * Null until set. A comparison written as "1".equals(readstatus) yields false for a missing
     * flag instead of throwing.
     */
    private String readstatus;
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

    public String getReadstatus() {
        return readstatus;
    }

    public void setReadstatus(String readstatus) {
        this.readstatus = readstatus;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 消息条目：time 为秒级时间戳
     */
    public static class ListBean {

        private String vid;
        private String nickname;
        private String user_head;
        /**
         * A primitive int that reads 0 when unset. Converting it to milliseconds must widen before
         * multiplying, for example time * 1000L. time * 1000 in int arithmetic overflows for any
         * value above 2147483.
         */
        private int time;
        private String pageid;
        /**
         * style and pageid are free strings that are not interpreted here, so any branching on
         * their values happens in the caller.
         */
        private String style;

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUser_head() {
            return user_head;
        }

        public void setUser_head(String user_head) {
            this.user_head = user_head;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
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
