/*
 * Carries one title string, null until setTitle is called; matching is done by that text.
 */
package com.selvezo.cardlistmodule.entity;

/**
 * <p>描述：列表滚动到某个329分区时发出，343标签卡片据此高亮同名标签</p>
 */
public class Card343ChangeTagEvent {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
