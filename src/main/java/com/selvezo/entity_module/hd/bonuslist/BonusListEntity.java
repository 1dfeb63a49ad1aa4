/*
 * Result of a bonus detail query: a success flag, the total page count and one page of entries,
 * each entry a nested ListBean.
 */
package com.selvezo.entity_module.hd.bonuslist;

import java.util.List;

/**
 * 类描述：积分明细列表，pagesum 为总页数
 */
public class BonusListEntity {

    private String succeed;
    /**
     * pagesum is an int and reads 0 when it was never set.
     */
    private int pagesum;
    /**
     * list has no initial value and stays null until set.
     */
    private List<ListBean> list;

    public String getSucceed() {
        return succeed;
    }

    public void setSucceed(String succeed) {
        this.succeed = succeed;
    }

    public int getPagesum() {
        return pagesum;
    }

    public void setPagesum(int pagesum) {
        this.pagesum = pagesum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 积分明细：create_time 为秒级时间戳
     */
    public static class ListBean {

        private String changename;
        private int integral_change;
        /**
         * create_time is an int of seconds; converting it to milliseconds in int arithmetic
         * overflows for any value above 2147483, so widen it first, as in create_time * 1000L.
         */
        private int create_time;

        public String getChangename() {
            return changename;
        }

        public void setChangename(String changename) {
            this.changename = changename;
        }

        public int getIntegral_change() {
            return integral_change;
        }

        public void setIntegral_change(int integral_change) {
            this.integral_change = integral_change;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }
    }
}
