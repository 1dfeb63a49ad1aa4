/*
 * Shared constants: a SOURCE string and, inside BonusParamsType, integer type codes for rewarded
 * actions such as logging in, commenting, reading, watching, sharing and accepting pushes.
 */
package com.selvezo.entity_module.hd;

public class HDConstants {
    public static String SOURCE="15";
    /**
     * The codes are not declared in numeric order, and 2, 4, 5 and 6 are not used here. Check the
     * whole set before adding a new value, so that no code is used twice.
     */
    public static class BonusParamsType{
        //"login"://登录
        public static int LOGIN = 1;
        //"comment"://评论
        public static int COMMENT = 3;
        //"readarticle"://阅读文章
        public static int READ_ARTICLE = 8;
        //"sharearticle"://分享文章
        public static int SHARE_ARTICLE = 10;
        //"watchvideo"://观看视频
        public static int WATCH_VIDEO = 9;
        //"sharevideo"://分享视频
        public static int SHARE_VIDEO = 11;
        //"sharebroadcast"://分享广播
        public static int SHARE_BROADCAST = 12;
        //"acceptpush"://接受推送
        public static int ACCEPT_PUSH = 7;
        public static int READ_SHUWU=13;
    }
}
