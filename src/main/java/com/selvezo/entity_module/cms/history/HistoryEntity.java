/*
 * Models the browsing history response as two nested levels. cardgroups holds CardgroupsBean
 * entries, each carrying a date string and its own list of CardsBean items. Each item repeats a
 * date and adds title, link, style, page id, channel name and logo, plus a Photo reused from the
 * card list package. ifNext sits beside the list at the top level as an int.
 */
package com.selvezo.entity_module.cms.history;

import com.selvezo.entity_module.cms.CommonResultEntity;
import com.selvezo.entity_module.cms.cardlist.Photo;

import java.io.Serializable;
import java.util.List;

/**
 * <p>描述：浏览历史</p>
 */
public class HistoryEntity extends CommonResultEntity implements Serializable {
    /**
     * ifNext is a primitive int, so a response without it reads as 0.
     */
    private int ifNext;
    private List<CardgroupsBean> cardgroups;

    public int getIfNext() {
        return ifNext;
    }

    public void setIfNext(int ifNext) {
        this.ifNext = ifNext;
    }

    public List<CardgroupsBean> getCardgroups() {
        return cardgroups;
    }

    public void setCardgroups(List<CardgroupsBean> cardgroups) {
        this.cardgroups = cardgroups;
    }

    /**
     * <p>描述：按日期分组的历史</p>
     */
    public static class CardgroupsBean implements Serializable {
        /**
         * The group date is a string kept as sent, and nothing here checks it against the dates of
         * the items below.
         */
        private String date;
        private List<CardsBean> cards;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<CardsBean> getCards() {
            return cards;
        }

        public void setCards(List<CardsBean> cards) {
            this.cards = cards;
        }

        /**
         * <p>描述：历史条目</p>
         */
        public static class CardsBean implements Serializable {
            private String title;
            private String link;
            /**
             * style is an int, as in CardGroup, but CardsBean does not implement the view type
             * interface, so its style is read only through getStyle.
             */
            private int style;
            private String pageId;
            private String date;
            private String channelName;
            private String channelLogo;
            /**
             * photo reuses the card list Photo type, which gives thumb and content strings, and it
             * stays null until set.
             */
            private Photo photo;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public int getStyle() {
                return style;
            }

            public void setStyle(int style) {
                this.style = style;
            }

            public String getPageId() {
                return pageId;
            }

            public void setPageId(String pageId) {
                this.pageId = pageId;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getChannelName() {
                return channelName;
            }

            public void setChannelName(String channelName) {
                this.channelName = channelName;
            }

            public String getChannelLogo() {
                return channelLogo;
            }

            public void setChannelLogo(String channelLogo) {
                this.channelLogo = channelLogo;
            }

            public Photo getPhoto() {
                return photo;
            }

            public void setPhoto(Photo photo) {
                this.photo = photo;
            }
        }
    }
}
