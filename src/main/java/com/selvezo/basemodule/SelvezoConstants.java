/*
 * Groups constants by purpose in static nested classes, so callers write SelvezoConstants.SPKey.X
 * and so on. Everything is final except the list-playing flag, a plain static field that any class
 * can read and write.
 */
package com.selvezo.basemodule;

/**
 * <p>描述：全局常量（友盟、本地存储键、固定页面ID、H5地址、收藏参数、权限请求码）</p>
 */
public class SelvezoConstants {

    /**
     * 友盟 AppKey 与渠道
     */
    public static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
    public static final String UMENG_CHANNEL = "yunshangbingtuan";

    /**
     * 启动接口下发的主题色为该值时使用哀悼（灰色）主题
     */
    public static final String MOURN_COLOR = "gray";

    /**
     * 列表中是否有视频正在播放（首页列表自动播放时置为 true）
     */
    public static boolean LIST_VIEW_IS_PLAYING = false;

    /**
     * SharedPreferences 键
     */
    public static class SPKey {
        /**
         * Each value equals its constant name. Renaming a constant is harmless, but changing a
         * value orphans data already stored under the old key.
         */
        public static final String IS_AGREE_AGREEMENT_PRIVACY = "IS_AGREE_AGREEMENT_PRIVACY";
        public static final String IS_MOURN_COLOR = "IS_MOURN_COLOR";
        public static final String MY_TEXT_SIZE = "MY_TEXT_SIZE";
        public static final String SHORT_VIDEO_PAGE_ID = "SHORT_VIDEO_PAGE_ID";
        public static final String SHORT_VIDEO_PAGE_NUMBER = "SHORT_VIDEO_PAGE_NUMBER";
        public static final String CITY_ADDRESS = "CITY_ADDRESS";
        public static final String LIVE_REFERER = "LIVE_REFERER";
        public static final String JIFEN_JSON = "JIFEN_JSON";
        public static final String QUICK_PHRASES = "QUICK_PHRASES";
        public static final String EXCEPTION_INFO = "EXCEPTION_INFO";
        public static final String EXCEPTION_TIME = "EXCEPTION_TIME";
        public static final String UPDATE_DOWNLOAD_ID = "UPDATE_DOWNLOAD_ID";
        public static final String UPDATE_NO_TIPS = "UPDATE_NO_TIPS";
        public static final String UPDATE_NO_TIPS_VERSION = "UPDATE_NO_TIPS_VERSION";
    }

    /**
     * 固定页面ID（卡片组 cardgroups）
     */
    public static class StationaryPageID {
        /**
         * Unlike the SPKey values, these strings differ from their constant names, so search by
         * value when tracing where a page ID is used.
         */
        public static final String INDEX_PAGE_TOP = "PageIndexTop";
        public static final String SHORT_VIDEO = "PageShortVideo";
        public static final String ACTIVITY_LIVE = "PageActivityLive";
        public static final String SERVICE = "PageService";
        public static final String ANNIVERSARY = "PageAnniversary";
    }

    /**
     * H5 页面地址
     */
    public static class HtmlUrl {
        /**
         * Both pages sit under the same share path and differ only in the last directory.
         */
        public static final String AGREEMENT = "https://www.newsportal.example/share/agreement/index.html";
        public static final String PRIVACY = "https://www.newsportal.example/share/privacy/index.html";
    }

    /**
     * 收藏参数：collecttype 1 文章/图集，2 视频，3 专辑（与“我的收藏”三个标签一致）
     */
    public static class CollectParams {
        /**
         * These are strings, so compare them with equals rather than as numbers.
         */
        public static final String COLLECT_TYPE_ARTICLE_ATLAS = "1";
        public static final String COLLECT_TYPE_VIDEO = "2";
        public static final String COLLECT_TYPE_COLUMN = "3";
        /**
         * 删除单条收藏
         */
        public static final String DELETE_TYPE_ONE = "1";
    }

    /**
     * 权限请求码
     */
    public static class Permission {
        /**
         * Distinct codes let one permission-result callback tell which request came back. A new
         * request needs a code not already used here.
         */
        public static final int MAIN_PERMISSION_CODE = 100;
        public static final int SETTING_PERMISSION_CODE = 101;
        public static final int H5_PERMISSION_CODE = 102;
    }

    /**
     * 直播音频播放状态
     */
    public static class AudioState {
        /**
         * Each state's value is its own name, so compare states with equals against these
         * constants.
         */
        public static final String PLAY = "PLAY";
        public static final String PAUSE = "PAUSE";
        public static final String ERROR = "ERROR";
    }

    /**
     * Card329 标题文字
     */
    public static class Card329Text {
        public static final String HISTORY_CONTENT = "往期内容";
    }
}
