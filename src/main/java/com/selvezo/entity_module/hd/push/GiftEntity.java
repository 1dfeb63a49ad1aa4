/*
 * Holds the giftable items along with the user's current points. Each GiftData pairs an int id
 * with a name, an image and a cost string.
 */
package com.selvezo.entity_module.hd.push;

import java.util.List;

/**
 * 类描述：礼物列表，userIntegral 为用户当前积分
 */
public class GiftEntity {

    /**
     * A String, so checking whether a gift is affordable means parsing both this and
     * GiftData.integral. Integer.parseInt throws on null or blank text.
     */
    private String userIntegral;
    private List<GiftData> data;

    public String getUserIntegral() {
        return userIntegral;
    }

    public void setUserIntegral(String userIntegral) {
        this.userIntegral = userIntegral;
    }

    public List<GiftData> getData() {
        return data;
    }

    public void setData(List<GiftData> data) {
        this.data = data;
    }

    /**
     * 礼物
     */
    public static class GiftData {

        /**
         * The only int in this holder, so it defaults to 0 when absent and cannot be told apart
         * from a real id of 0.
         */
        private int id;
        private String name;
        private String live_img;
        /**
         * A cost kept as text. For example, "50" against a userIntegral of "120" compares
         * correctly only after both are parsed, because as strings "120" sorts before "50".
         */
        private String integral;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLive_img() {
            return live_img;
        }

        public void setLive_img(String live_img) {
            this.live_img = live_img;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }
    }
}
