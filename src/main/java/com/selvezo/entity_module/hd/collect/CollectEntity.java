/*
 * Result of a favourites list query: a success flag, the total page count and one page of entries
 * as nested ListBean objects, all plain fields with getters and setters.
 */
package com.selvezo.entity_module.hd.collect;

import java.util.List;

/**
 * 类描述：我的收藏列表：succeed 为 1 表示成功，totalpage 为总页数
 */
public class CollectEntity {

    /**
     * succeed is an int here, unlike the String succeed in most other HD results, so it is checked
     * with == 1 rather than equals.
     */
    private int succeed;
    private int totalpage;
    /**
     * list has no initial value and is null until set.
     */
    private List<ListBean> list;

    public int getSucceed() {
        return succeed;
    }

    public void setSucceed(int succeed) {
        this.succeed = succeed;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 收藏条目：collect_date 为秒级时间戳
     */
    public static class ListBean {

        private String title;
        /**
         * collect_date is an int of seconds; multiplying it by 1000 in int arithmetic overflows
         * above 2147483, so use collect_date * 1000L for milliseconds.
         */
        private int collect_date;
        private String channel;
        private String url;
        private String logo;
        /**
         * style and pageid are Strings here too, matching the comment params rather than the int
         * style of SearchRowEntity.
         */
        private String style;
        private String pageid;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCollect_date() {
            return collect_date;
        }

        public void setCollect_date(int collect_date) {
            this.collect_date = collect_date;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getPageid() {
            return pageid;
        }

        public void setPageid(String pageid) {
            this.pageid = pageid;
        }
    }
}
