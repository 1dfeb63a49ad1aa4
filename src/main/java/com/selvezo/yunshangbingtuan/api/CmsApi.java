/*
 * Holds the content service's request addresses as static string constants for other code to read;
 * it has no methods or state. The boolean isAppTest picks which base address BASE_URL takes, and
 * most endpoints are built by appending a path to BASE_URL. The address-data, points-rule,
 * init-data, data-collection and live-code constants are full addresses of their own, so the test
 * switch does not affect them.
 */
package com.selvezo.yunshangbingtuan.api;

public class CmsApi {

    /***APP是否属于测试环境*/
    public static final boolean isAppTest=false;

    /**正式地址*/
    public static final String BASE_URL_FORMAL = "http://cms.newsportal.example/mobileinf";
    /**测试地址*/
    public static final String BASE_URL_TEXT = "http://cms.newsportal.example/mobileinf";
    /**
     * The BASE_URL choice below reads only BASE_URL_TEXT and BASE_URL_FORMAL, so changing this
     * value alone changes no derived endpoint.
     */
    public static final String BASE_URL_TEXT2 = "https://test-kftp.ops.mediavendor.example/mobileinf";

    /**
     * With isAppTest false, BASE_URL equals BASE_URL_FORMAL, so APP_START_URL is that address
     * followed by /rest/cctv/splash/update. Every field here is a compile-time constant, so Java
     * inlines these strings into the classes that use them, and those classes must be recompiled
     * after any change.
     */
    public static final String BASE_URL = isAppTest ? BASE_URL_TEXT : BASE_URL_FORMAL;

    /**获取开屏数据*/
    public static final String APP_START_URL = BASE_URL + "/rest/cctv/splash/update";

    /** 导航接口*/
    public static final String APP_NAV_URL = BASE_URL + "/rest/cctv/nav/yunnav/new";

    /**直播*/
    public static final String LIVE_URL = BASE_URL + "/rest/cctv/videolivelist/liveInfo";
    /**轮播图*/
    public static final String CARD_GROUP_URL = BASE_URL + "/rest/cctv/cardgroups";
    /**热词*/
    public static final String HOT_WORD = BASE_URL + "/rest/xj/hotwords/new";
    /**搜索*/
    public static final String SEARCH = BASE_URL + "/rest/cctv/search";
    /**搜索-频道搜索*/
    public static final String SEARCH_CHANNEL_INFO = BASE_URL + "/rest/channel/info/new";
    /**搜索-页面内搜索*/
    public static final String SEARCH_PAGE_INNER = BASE_URL + "/rest/cctv/search/pageInnerSearch";
    /**搜索-话题搜索*/
    public static final String SEARCH_TOPIC = BASE_URL + "/rest/cctv/search/topicSearch";
    /**电视直播列表*/
    public static final String TV_LIVE_LIST = BASE_URL + "/rest/cctv/videolivelist/list";
    /**频道列表*/
    public static final String CHANNEL_LIST = BASE_URL + "/rest/channel/new";
    /**频道详情及列表*/
    public static final String CHANNEL_CARD_LIST = BASE_URL + "/rest/channel/list/new";
    /**推荐直播*/
    public static final String LIVE_BEST_URL = BASE_URL + "/rest/cctv/videolivelist/recommend";
    /**我的足迹*/
    public static final String MY_HISTORY = BASE_URL + "/rest/history/new";
    /**版本更新*/
    public static final String APP_UPDATE = BASE_URL + "/rest/xinjiang/versions/versionData";

    //阅读追踪相关
    public static final String READ_CARD_GROUP_URL = BASE_URL + "/rest/cctv/search/webQuery";

    /**地址三级联动*/
    public static final String GET_ADDRESS_JSON = "https://wulumuqi27.zos.ctyun.cn/www.newsportal.example/share/address/location_code.json";

    /**获取积分规则*/
    public static final String GET_JIFEN_JSON = "https://wulumuqi27.zos.ctyun.cn/www.newsportal.example/share/jifen/jifen.json";

    /**用来获取地址信息*/
    public static final String GET_REFERER_JSON = "https://wulumuqi27.zos.ctyun.cn/www.newsportal.example/share/appinitdata.json";
    /**数据采集*/
    public static final String DATA_ACQUISITION = "http://api.newsportal.example/mobileinf/rest/cctv/receive/app";
    /**直播代码生成正式地址*/
    public static final String LIVE_FORE_URL = "http://open.newsportal.example/open/liveFormal/cmsLive.do";

}
