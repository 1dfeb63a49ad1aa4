/*
 * Single-field carrier: the title string, null until set, identifies the section by name.
 */
package com.selvezo.cardlistmodule.entity;

/**
 * <p>描述：点击343标签卡片的标签时发出，页面据此滚动到同名的329分区</p>
 */
public class Card343ScrollEvent {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
