/*
 * Response bean for one page of the tip-off list: the envelope carries succeed, message and the
 * page count, and data carries that page's entries as DataBean objects. Both the envelope and
 * DataBean implement Serializable, so either can be passed as one object in an Intent or Bundle.
 * The List fields serialize only when the list placed in them does, such as an ArrayList.
 */
package com.selvezo.entity_module.hd.tipoff;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：爆料列表，sumpage 为总页数
 */
public class TipOffEntity implements Serializable {

    private String succeed;
    private String message;
    /**
     * An int rather than a String, so when it is never set it reads back as 0, which callers
     * should treat as no pages.
     */
    private int sumpage;
    /**
     * Null until set, so check it before iterating.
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
     * 爆料条目：createtime 为秒级时间戳
     */
    public static class DataBean implements Serializable {

        private String tipstertitle;
        private String content;
        private String classify;
        private String username;
        private String userlogo;
        private String ip_city;
        /**
         * Seconds held in an int, so multiply by 1000L, not 1000, to get Java milliseconds:
         * 1600000000 * 1000 overflows int, while 1600000000 * 1000L gives 1600000000000.
         */
        private int createtime;
        /**
         * Image addresses for the entry; null until set.
         */
        private List<String> tipsterImg;

        public String getTipstertitle() {
            return tipstertitle;
        }

        public void setTipstertitle(String tipstertitle) {
            this.tipstertitle = tipstertitle;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getClassify() {
            return classify;
        }

        public void setClassify(String classify) {
            this.classify = classify;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserlogo() {
            return userlogo;
        }

        public void setUserlogo(String userlogo) {
            this.userlogo = userlogo;
        }

        public String getIp_city() {
            return ip_city;
        }

        public void setIp_city(String ip_city) {
            this.ip_city = ip_city;
        }

        public int getCreatetime() {
            return createtime;
        }

        public void setCreatetime(int createtime) {
            this.createtime = createtime;
        }

        public List<String> getTipsterImg() {
            return tipsterImg;
        }

        public void setTipsterImg(List<String> tipsterImg) {
            this.tipsterImg = tipsterImg;
        }
    }
}
