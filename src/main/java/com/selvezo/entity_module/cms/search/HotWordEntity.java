/*
 * Holds the hot word list: hotword is a list of Hotword items, each with its own hotword text plus
 * status, iconName and iconType strings.
 */
package com.selvezo.entity_module.cms.search;

import java.util.List;

/**
 * <p>描述：热词</p>
 */
public class HotWordEntity {
    private List<Hotword> hotword;

    public List<Hotword> getHotword() {
        return hotword;
    }

    public void setHotword(List<Hotword> hotword) {
        this.hotword = hotword;
    }

    /**
     * <p>描述：热词项</p>
     */
    public static class Hotword {
        /**
         * This field shares the name hotword with the outer list, so in JSON the key hotword maps
         * to a list at the top level and to a string inside each item.
         */
        private String hotword;
        private String status;
        private String iconName;
        private String iconType;

        public String getHotword() {
            return hotword;
        }

        public void setHotword(String hotword) {
            this.hotword = hotword;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIconName() {
            return iconName;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        public String getIconType() {
            return iconType;
        }

        public void setIconType(String iconType) {
            this.iconType = iconType;
        }
    }
}
