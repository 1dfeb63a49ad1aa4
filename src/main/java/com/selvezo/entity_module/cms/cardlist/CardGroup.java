/*
 * Holds one card group from the server: its display style, icon set, keyword, link, page id and
 * list of cards. It also acts as a view type by reporting its style, so whatever reads the view
 * type sees the style number.
 */
package com.selvezo.entity_module.cms.cardlist;

import com.selvezo.service_cms_module.base.SelvezoBaseViewType;

import java.io.Serializable;
import java.util.List;

/**
 * <p>描述：卡片组</p>
 */
public class CardGroup implements SelvezoBaseViewType, Serializable {
    private String id;
    private int style;
    private int iconSet;
    private String keyWord;
    private String link;
    private String pageId;
    private List<Card> cards;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getIconSet() {
        return iconSet;
    }

    public void setIconSet(int iconSet) {
        this.iconSet = iconSet;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public List<Card> getCards() {
        return cards;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }

    @Override
    public int getViewType() {
        // The view type is the style itself, so two groups with style 3 report the same view type,
        // and changing the style changes the view type.
        return style;
    }
}
