/*
 * Bundles a CardGroup with the page id and page title it belongs to. One posted object gives a
 * receiver both the content and its page context. Every field is null until set.
 */
package com.selvezo.cardlistmodule.entity;

import com.selvezo.entity_module.cms.cardlist.CardGroup;

/**
 * <p>描述：页面悬浮入口事件：悬浮卡片组和它所在的页面id、页面标题</p>
 */
public class ShowFloatingEvent {
    private CardGroup cardGroup;
    private String pageId;
    private String title;

    public CardGroup getCardGroup() {
        return cardGroup;
    }

    public void setCardGroup(CardGroup cardGroup) {
        this.cardGroup = cardGroup;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
