/*
 * Holds a live page-view counting result as two strings.
 */
package com.selvezo.entity_module.hd.liveaddpv;

/**
 * 类描述：直播 pv 统计，num 为在线人数
 */
public class LiveAddPvEntity {

    private String succeed;
    /**
     * num is a String, so showing it needs no parsing, but arithmetic on it needs
     * Integer.parseInt, which throws on null or non-digit text.
     */
    private String num;

    public String getSucceed() {
        return succeed;
    }

    public void setSucceed(String succeed) {
        this.succeed = succeed;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
