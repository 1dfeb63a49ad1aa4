/*
 * Sets the endpoint URL on each CMS and HD request singleton the app uses, by calling
 * getInstance().setUrl(...) on each one. initApplication covers the requests needed at start-up
 * (app start, data acquisition, search, navigation and home cards). initMain covers the rest,
 * including three remote JSON config files and the live, account, comment, collection and
 * live-image requests. Most URLs come from CmsApi and HdApi constants, while a few are literal
 * strings written inline. Calling an init method again sets the same URL again.
 */
package com.selvezo.yunshangbingtuan.config;

import com.selvezo.service_cms_module.http.address.SelvezoGetAddress;
import com.selvezo.service_cms_module.http.appstart.SelvezoAppStart;
import com.selvezo.service_cms_module.http.appupdate.SelvezoCmsAppUpdate;
import com.selvezo.service_cms_module.http.cardlist.SelvezoCmsCardList;
import com.selvezo.service_cms_module.http.cardread.SelvezoReadCmsCardList;
import com.selvezo.service_cms_module.http.channellist.SelvezoChannelCardList;
import com.selvezo.service_cms_module.http.channellist.SelvezoChannelList;
import com.selvezo.service_cms_module.http.dataacquisition.SelvezoCmsDataAcquisition;
import com.selvezo.service_cms_module.http.getjifen.SelvezoGetJifen;
import com.selvezo.service_cms_module.http.getreferer.SelvezoGetReferer;
import com.selvezo.service_cms_module.http.history.SelvezoCmsHistory;
import com.selvezo.service_cms_module.http.live.SelvezoBestLive;
import com.selvezo.service_cms_module.http.live.SelvezoCmsTvLiveList;
import com.selvezo.service_cms_module.http.live.SelvezoForeLive;
import com.selvezo.service_cms_module.http.live.SelvezoLive;
import com.selvezo.service_cms_module.http.nav.SelvezoNavigation;
import com.selvezo.service_cms_module.http.promocode.SelvezoPromoCode;
import com.selvezo.service_cms_module.http.promocode.SelvezoPromoSearchCode;
import com.selvezo.service_cms_module.http.search.SelvezoChannel;
import com.selvezo.service_cms_module.http.search.SelvezoChannelMessage;
import com.selvezo.service_cms_module.http.search.SelvezoHotWord;
import com.selvezo.service_cms_module.http.search.SelvezoSearch;
import com.selvezo.service_cms_module.http.search.SelvezoSearchPageInner;
import com.selvezo.service_cms_module.http.search.SelvezoSearchTopic;
import com.selvezo.service_hd_module.http.addbonus.SelvezoHdAddBonus;
import com.selvezo.service_hd_module.http.addcollect.SelvezoHdAddCollect;
import com.selvezo.service_hd_module.http.addcomment.SelvezoHdAddComment;
import com.selvezo.service_hd_module.http.addhistory.SelvezoHdAddHistory;
import com.selvezo.service_hd_module.http.addtipoff.SelvezoHdAddTipOff;
import com.selvezo.service_hd_module.http.attention.SelvezoHdAddAttention;
import com.selvezo.service_hd_module.http.attention.SelvezoHdDeleteAttention;
import com.selvezo.service_hd_module.http.attention.SelvezoHdIfAttention;
import com.selvezo.service_hd_module.http.bindphone.SelvezoHdBindPhone;
import com.selvezo.service_hd_module.http.bindwechat.SelvezoHdBindWechat;
import com.selvezo.service_hd_module.http.bonuslist.SelvezoHdBonusList;
import com.selvezo.service_hd_module.http.bonustotal.SelvezoHdBonusTotal;
import com.selvezo.service_hd_module.http.changepws.SelvezoHdChangePws;
import com.selvezo.service_hd_module.http.checkuserstate.SelvezoHdCheckUserState;
import com.selvezo.service_hd_module.http.collect.SelvezoHdCollect;
import com.selvezo.service_hd_module.http.collectstatus.SelvezoHdCollectStatus;
import com.selvezo.service_hd_module.http.commentlike.SelvezoHdCommentLike;
import com.selvezo.service_hd_module.http.commentlist.SelvezoHdCommentList;
import com.selvezo.service_hd_module.http.commentreply.SelvezoHdCommentReply;
import com.selvezo.service_hd_module.http.commentreplylist.SelvezoHdCommentReplyList;
import com.selvezo.service_hd_module.http.delbooking.SelvezoHdDelLiveBooking;
import com.selvezo.service_hd_module.http.delcollect.SelvezoHdDelCollect;
import com.selvezo.service_hd_module.http.deletecomment.SelvezoDeleteComment;
import com.selvezo.service_hd_module.http.deletecomment.SelvezoDeleteCommentReply;
import com.selvezo.service_hd_module.http.feedback.SelvezoHdFeedback;
import com.selvezo.service_hd_module.http.getip.SelvezoHdGetip;
import com.selvezo.service_hd_module.http.inform.SelvezoHdInform;
import com.selvezo.service_hd_module.http.latestactivity.SelvezoHdLatestActivity;
import com.selvezo.service_hd_module.http.liveaddpv.SelvezoHdLivePv;
import com.selvezo.service_hd_module.http.livebooking.SelvezoHdLiveBooking;
import com.selvezo.service_hd_module.http.livebookingstatus.SelvezoHdLiveBookingStatus;
import com.selvezo.service_hd_module.http.liveshare.SelvezoLiveShareStatistics;
import com.selvezo.service_hd_module.http.login.SelvezoHdLogin;
import com.selvezo.service_hd_module.http.logout.SelvezoHdLogout;
import com.selvezo.service_hd_module.http.logout.SelvezoHdLogoutAppend;
import com.selvezo.service_hd_module.http.mylike.SelvezoHdMyLike;
import com.selvezo.service_hd_module.http.mylikestatus.SelvezoHdMyLikeStatus;
import com.selvezo.service_hd_module.http.mymessage.SelvezoHdMyMessage;
import com.selvezo.service_hd_module.http.onelogin.SelvezoHdOneLogin;
import com.selvezo.service_hd_module.http.push.SelvezoAddLiveComment;
import com.selvezo.service_hd_module.http.push.SelvezoAddLiveGift;
import com.selvezo.service_hd_module.http.push.SelvezoGiftList;
import com.selvezo.service_hd_module.http.push.SelvezoLiveImagesAdd;
import com.selvezo.service_hd_module.http.push.SelvezoLiveImagesAiTask;
import com.selvezo.service_hd_module.http.push.SelvezoLiveImagesList;
import com.selvezo.service_hd_module.http.push.SelvezoLiveImagesUpload;
import com.selvezo.service_hd_module.http.push.SelvezoPush;
import com.selvezo.service_hd_module.http.quickphrases.SelvezoGetQuickPhrases;
import com.selvezo.service_hd_module.http.register.SelvezoHdRegister;
import com.selvezo.service_hd_module.http.relievewechat.SelvezoHdRelieveWechat;
import com.selvezo.service_hd_module.http.sms.SelvezoHdSms;
import com.selvezo.service_hd_module.http.tipoff.SelvezoHdMyTipOff;
import com.selvezo.service_hd_module.http.tipoff.SelvezoHdTipOff;
import com.selvezo.service_hd_module.http.updateuserinfo.SelvezoHdUpdateUserInfo;
import com.selvezo.service_hd_module.http.userinfo.SelvezoHdUserInfo;
import com.selvezo.service_hd_module.http.weixinlogin.SelvezoHdWeiXinLogin;
import com.selvezo.yunshangbingtuan.api.CmsApi;
import com.selvezo.yunshangbingtuan.api.HdApi;

/**
 * Has only static methods and no fields. Every URL is stored on the singleton it is set on, so
 * calling initApplication and initMain only decides which singletons have received their URL from
 * this class at a given moment.
 */
public class SelvezoServiceConfig {

    /**
     * 初始化 app走的第一个请求
     */
    public static void initApplication() {
        //appstart
        initAppStart_SE_CMS();
        //dataacquisition
        initDataAcquisition_SE_CMS();
        //search page
        initSearch_SE_CMS();
        //nav
        initNav_SE_CMS();
        //card list
        initCardGroup_SE_CMS();
    }

    /**
     * 初始化 在多个Fragment中展示的数据数据接口
     */
    public static void initMain() {
        // The address, referer and jifen JSON URLs are set only in initMain, not at start-up, so a
        // fetch made before initMain has not received its URL from this class.
        initAddressJson_SE_CMS();

        initRefererJson_SE_CMS();

        initJifenJson_SE_CMS();


        //card read list
        initReadCardGroup_SE_CMS();
        //live
        initLive_SE_CMS();
        //tv live list
        initTvLiveList_SE_CMS();
        //channel list
        initChannelList_SE_CMS();
        //live fore
        initFore_SE_CMS();
        //live best
        initBeat_SE_CMS();
        //channel card
        initChannelCard_SE_CMS();
        //login
        initLogin_SE_HD();
        //register
        initRegister_SE_HD();
        //sms
        initSms_SE_HD();
        //user info
        initUserInfo_SE_HD();
        //user update
        initUpdateUserInfo_SE_HD();
        //bind phone
        initBindPhone_SE_HD();
        //tip off
        initMyTipOff_SE_HD();
        //tip off
        initAddTipOff_SE_HD();
        //tip off
        initTipOff_SE_HD();
        //collect
        initCollectList_SE_HD();
        //logout
        initLogout_SE_HD();
        //change pws
        initChangePws_SE_HD();
        //latest_activity
        initLatestActivity_SE_HD();
        //history list
        initHistoryList_SE_CMS();
        //app update
        initAppUpdate_SE_CMS();
        //feedback
        initFeedback_SE_HD();
        //my_message
        initMyMessage_SE_HD();
        //attention
        initAttention_SE_HD();
        //add_collect
        initAddCollect_SE_HD();
        //del_collect
        initDelCollect_SE_HD();
        //collect_status
        initCollectStatus_SE_HD();
        //my like
        initMyLike_SE_HD();
        //礼物列表
        initGift_SE_HD();
        //不文明直播间信息上传 inform
        initInform_SE_HD();
        //预约直播
        initLiveBooking_SE_HD();
        //评论
        initComment_SE_HD();
        //直播评论接口
        initPush_SE_HD();
        //添加直播评论
        initAddLiveComment_SE_HD();
        //添加浏览记录
        initAddHistory_SE_HD();
        //点赞
        initAddLiveGift_SE_HD();
        //直播间获取IP所属地域
        initGetip_SE_HD();

        //直播间互动竞猜接口
        initAddBonus_SE_HD();
        //互动竞猜记录列表
        initBonusList_SE_HD();
        //互动竞猜总额
        initBonusTotal_SE_HD();
        //后台推荐编号智能生成
        initPromoCode();

        //验证用户登录状态
        initCheckUserState();

        //直播间图片
        initLiveImagesList_SE_HD();
        // The live-image feature uses four separate requests (list, upload, add and AI task), each
        // with its own HdApi constant, and they are set back to back here.
        initLiveImagesUpload_SE_HD();
        initLiveImagesAdd_SE_HD();
        initLiveImagesAiTask_SE_HD();
        //快捷回复接口
        initGetQuickPhrases_SE_HD();
        //删除评论接口
        initDeleteComment_SE_HD();
        //直播间分享统计
        initLiveShareStatistics();

        //oneLogin
        initOneLogin_SE_HD();
        //weixin login
        initWeiXinLogin_SE_HD();
        //bind weixin
        initBindWechat_SE_HD();
        //relieve weixin
        initRelieveWechat_SE_HD();
    }

    /**********************     第一个请求，请勿修改。 拆分后的API 接口, 给默认值 *******************************/
    /**
     * 启动页
     */
    public static void initAppStart_SE_CMS() {
        // Public like the other start-up setters, so a caller can reset this one URL without
        // rerunning initApplication.
        SelvezoAppStart.getInstance().setUrl(CmsApi.APP_START_URL);
    }

    /**
     * 地址转化Json
     */
    public static void initAddressJson_SE_CMS() {
        // A literal URL, not a CmsApi constant, like the referer and jifen files below, so a host
        // change has to be edited in these methods directly.
        SelvezoGetAddress.getInstance().setUrl("https://cdn.example/share/address/location_code.json");
    }

    /**
     * 初始化Referer配置Json
     */
    public static void initRefererJson_SE_CMS() {
        SelvezoGetReferer.getInstance().setUrl("https://cdn.example/share/appinitdata.json");
    }

    /**
     * 初始化积分配置Json
     */
    public static void initJifenJson_SE_CMS() {
        SelvezoGetJifen.getInstance().setUrl("https://cdn.example/share/jifen/jifen.json");
    }



    /**
     * 首页 nav
     */
    public static void initNav_SE_CMS() {
        // Home navigation is set in initApplication after search and before the home card list.
        SelvezoNavigation.getInstance().setUrl(CmsApi.APP_NAV_URL);
    }

    /**
     * 首页 card
     */
    public static void initCardGroup_SE_CMS() {
        // The read card list (READ_CARD_GROUP_URL) is a different request and is set only in
        // initMain, not with this home card list at start-up.
        SelvezoCmsCardList.getInstance().setUrl(CmsApi.CARD_GROUP_URL);
    }

    /**
     * read card
     */
    public static void initReadCardGroup_SE_CMS() {
        SelvezoReadCmsCardList.getInstance().setUrl(CmsApi.READ_CARD_GROUP_URL);
    }

    /**
     * live
     */
    public static void initLive_SE_CMS() {
        // Plain live, forecast live and best-pick live are three separate singletons, set by
        // initLive_SE_CMS, initFore_SE_CMS and initBeat_SE_CMS.
        SelvezoLive.getInstance().setUrl(CmsApi.LIVE_URL);
    }

    /**
     * 预告 live fore
     */
    public static void initFore_SE_CMS() {
        // Unlike the other live setters, this forecast URL is a literal string rather than a
        // CmsApi constant.
        SelvezoForeLive.getInstance().setUrl("http://open.example/open/liveFormal/cmsLive.do");

    }

    /**
     * 精彩推荐
     */
    public static void initBeat_SE_CMS() {
        SelvezoBestLive.getInstance().setUrl(CmsApi.LIVE_BEST_URL);
    }

    /**
     * channel card
     */
    private static void initChannelCard_SE_CMS() {
        // Private, so the only way to run it is through initMain.
        SelvezoChannelCardList.getInstance().setUrl(CmsApi.CHANNEL_CARD_LIST);
    }

    /**
     * search
     */
    private static void initSearch_SE_CMS() {
        // Six search-related requests are set in this one method during initApplication: hot
        // words, search, channel, channel info, inner search page and topic.
        SelvezoHotWord.getInstance().setUrl(CmsApi.HOT_WORD);
        SelvezoSearch.getInstance().setUrl(CmsApi.SEARCH);
        // CmsApi.CHANNEL_LIST is also used by SelvezoChannelList in initChannelList_SE_CMS; this one
        // is set at start-up, that one only in initMain.
        SelvezoChannel.getInstance().setUrl(CmsApi.CHANNEL_LIST);
        SelvezoChannelMessage.getInstance().setUrl(CmsApi.SEARCH_CHANNEL_INFO);
        SelvezoSearchPageInner.getInstance().setUrl(CmsApi.SEARCH_PAGE_INNER);
        SelvezoSearchTopic.getInstance().setUrl(CmsApi.SEARCH_TOPIC);

    }

    /**
     * oneLogin
     */
    private static void initOneLogin_SE_HD() {
        // The four identity-login setters (one login, WeChat login, bind WeChat and relieve
        // WeChat) are the last calls in initMain.
        SelvezoHdOneLogin.getInstance().setUrl(HdApi.ONE_LOGIN);
    }

    /**
     * weiXinLogin
     */
    private static void initWeiXinLogin_SE_HD() {
        SelvezoHdWeiXinLogin.getInstance().setUrl(HdApi.WEIXIN_LOGIN);
    }

    /**
     * bindWechat
     */
    private static void initBindWechat_SE_HD() {
        SelvezoHdBindWechat.getInstance().setUrl(HdApi.BIND_WECHAT);
    }

    /**
     * relieveWechat
     */
    private static void initRelieveWechat_SE_HD() {
        SelvezoHdRelieveWechat.getInstance().setUrl(HdApi.RELIEVE_WECHAT);
    }

    /**
     * tv live list
     */
    private static void initTvLiveList_SE_CMS() {
        // The TV live list has its own constant, TV_LIVE_LIST, separate from the LIVE_URL given to
        // SelvezoLive.
        SelvezoCmsTvLiveList.getInstance().setUrl(CmsApi.TV_LIVE_LIST);

    }

    /**
     * channel list
     */
    private static void initChannelList_SE_CMS() {
        // Same CmsApi.CHANNEL_LIST as SelvezoChannel in the search setup.
        SelvezoChannelList.getInstance().setUrl(CmsApi.CHANNEL_LIST);

    }

    /**************************************************** hd login ****************************************/
    /**
     * login
     */
    private static void initLogin_SE_HD() {
        // Login, register and SMS are set one after another in initMain, before user info and its
        // update.
        SelvezoHdLogin.getInstance().setUrl(HdApi.LOGIN);
    }

    /**
     * register
     */
    private static void initRegister_SE_HD() {
        SelvezoHdRegister.getInstance().setUrl(HdApi.REGISTER);
    }

    /**
     * sms
     */
    private static void initSms_SE_HD() {
        SelvezoHdSms.getInstance().setUrl(HdApi.SMS);
    }

    /**
     * userinfo
     */
    private static void initUserInfo_SE_HD() {
        // HdApi.USER_INFO is shared with SelvezoPromoSearchCode in initPromoCode, so changing it
        // moves both requests.
        SelvezoHdUserInfo.getInstance().setUrl(HdApi.USER_INFO);
    }

    /**
     * userinfoupdate
     */
    private static void initUpdateUserInfo_SE_HD() {
        // HdApi.USER_INFO_UPDATE is shared with SelvezoPromoCode in initPromoCode, so changing it
        // moves both requests.
        SelvezoHdUpdateUserInfo.getInstance().setUrl(HdApi.USER_INFO_UPDATE);
    }

    /**
     * bindphone
     */
    private static void initBindPhone_SE_HD() {
        // Phone binding is set here, while WeChat binding is set by its own setter among the
        // identity-login group at the end of initMain.
        SelvezoHdBindPhone.getInstance().setUrl(HdApi.BIND_PHONE);
    }

    /**
     * tipster
     */
    private static void initTipOff_SE_HD() {
        // Tip-off uses three requests: this general list, the user's own list and adding a
        // tip-off. initMain sets the own list first, then add, then this one.
        SelvezoHdTipOff.getInstance().setUrl(HdApi.TIPSTER_LIST);
    }

    /**
     * mytipoff
     */
    private static void initMyTipOff_SE_HD() {
        SelvezoHdMyTipOff.getInstance().setUrl(HdApi.MY_TIPSTER_LIST);
    }

    /**
     * addtipoff
     */
    private static void initAddTipOff_SE_HD() {
        SelvezoHdAddTipOff.getInstance().setUrl(HdApi.ADD_TIP_OFF);
    }

    /**
     * collect
     */
    private static void initCollectList_SE_HD() {
        // Collection has four setters: list, add, delete and status. Only the list sits with the
        // account calls; the other three come later in initMain.
        SelvezoHdCollect.getInstance().setUrl(HdApi.COLLECT_LIST);
    }

    /**
     * addCollect
     */
    private static void initAddCollect_SE_HD() {
        SelvezoHdAddCollect.getInstance().setUrl(HdApi.ADD_COLLECT);
    }

    /**
     * DELCollect
     */
    private static void initDelCollect_SE_HD() {
        SelvezoHdDelCollect.getInstance().setUrl(HdApi.DEL_COLLECT);
    }

    /**
     * collect status
     */
    private static void initCollectStatus_SE_HD() {
        SelvezoHdCollectStatus.getInstance().setUrl(HdApi.COLLECT_STATUS);
    }

    /**
     * history list
     */
    private static void initHistoryList_SE_CMS() {
        // A CMS request set among the HD calls in initMain. Adding a history entry is a separate
        // HD request (ADD_HISTORY) set by initAddHistory_SE_HD.
        SelvezoCmsHistory.getInstance().setUrl(CmsApi.MY_HISTORY);
    }

    /**
     * app update
     */
    private static void initAppUpdate_SE_CMS() {
        SelvezoCmsAppUpdate.getInstance().setUrl(CmsApi.APP_UPDATE);
    }

    /**
     * data acquisition
     */
    private static void initDataAcquisition_SE_CMS() {
        // The second start-up request, and the only one in initApplication whose URL is a literal
        // string instead of a CmsApi constant.
        SelvezoCmsDataAcquisition.getInstance().setUrl("http://api.example/mobileinf/rest/cctv/receive/app");
    }

    /**
     * logout
     */
    private static void initLogout_SE_HD() {
        // Logout sets two singletons, the logout request and an appended one, each with its own
        // HdApi constant. Both are set in this single call from initMain.
        SelvezoHdLogout.getInstance().setUrl(HdApi.LOGOUT);
        SelvezoHdLogoutAppend.getInstance().setUrl(HdApi.LOGOUT_APPEND);
    }

    /**
     * changepws
     */
    private static void initChangePws_SE_HD() {
        SelvezoHdChangePws.getInstance().setUrl(HdApi.FORGET_PWS);
    }

    /**
     * latestactivity
     */
    private static void initLatestActivity_SE_HD() {
        SelvezoHdLatestActivity.getInstance().setUrl(HdApi.LATEST_ACTIVITY);
    }

    /**
     * feedback
     */
    private static void initFeedback_SE_HD() {
        SelvezoHdFeedback.getInstance().setUrl(HdApi.FEEDBACK);
    }

    /**
     * mymessage
     */
    private static void initMyMessage_SE_HD() {
        SelvezoHdMyMessage.getInstance().setUrl(HdApi.MY_MESSAGE);
    }

    /**
     * attention
     */
    private static void initAttention_SE_HD() {
        // Follow, unfollow and follow check are set together, so all three receive their URLs at
        // the same point in initMain.
        SelvezoHdAddAttention.getInstance().setUrl(HdApi.ADD_FOLLOW);
        SelvezoHdDeleteAttention.getInstance().setUrl(HdApi.DELETE_FOLLOW);
        SelvezoHdIfAttention.getInstance().setUrl(HdApi.IF_FOLLOW);
    }

    /**
     * mylike
     */
    private static void initMyLike_SE_HD() {
        // The liked list and the like status are set as a pair from two separate constants.
        SelvezoHdMyLike.getInstance().setUrl(HdApi.MY_LIKE);
        SelvezoHdMyLikeStatus.getInstance().setUrl(HdApi.MY_LIKE_STATUS);
    }

    /**
     * 不文明直播间信息上传
     */
    private static void initInform_SE_HD() {
        SelvezoHdInform.getInstance().setUrl(HdApi.INFORM);
    }

    /**
     * 礼物列表
     */
    private static void initGift_SE_HD() {
        // Gift list takes GIFT_LIST_URL, distinct from APP_LIVE_GIFT_URL used by SelvezoAddLiveGift.
        SelvezoGiftList.getInstance().setUrl(HdApi.GIFT_LIST_URL);
    }

    /**
     * 预约直播
     */
    private static void initLiveBooking_SE_HD() {
        // Booking, cancel booking, booking status and the live page-view counter are all set in
        // this one method, so all four receive their URLs at the same point in initMain.
        SelvezoHdLiveBooking.getInstance().setUrl(HdApi.LIVE_BOOKING);
        SelvezoHdDelLiveBooking.getInstance().setUrl(HdApi.DEL_LIVE_BOOKING);
        SelvezoHdLiveBookingStatus.getInstance().setUrl(HdApi.LIVE_BOOKING_STATUS);
        SelvezoHdLivePv.getInstance().setUrl(HdApi.LIVE_ADD_PV_URL);
    }

    /**
     * 评论
     */
    private static void initComment_SE_HD() {
        // Five comment requests are set here: add, list, reply, like and reply list. Deleting a
        // comment or a reply is set separately in initDeleteComment_SE_HD.
        SelvezoHdAddComment.getInstance().setUrl(HdApi.ADD_COMMENT);
        SelvezoHdCommentList.getInstance().setUrl(HdApi.COMMENT_LIST);
        SelvezoHdCommentReply.getInstance().setUrl(HdApi.COMMENT_REPLY);
        SelvezoHdCommentLike.getInstance().setUrl(HdApi.COMMENT_LIKE);
        SelvezoHdCommentReplyList.getInstance().setUrl(HdApi.COMMENT_REPLY_LIST);
    }

    /**
     * 直播评论接口
     */
    private static void initPush_SE_HD() {
        // SelvezoPush takes LIVE_COMMENT_URL and SelvezoAddLiveComment takes APP_LIVE_COMMENT_URL; the
        // two constants are set independently.
        SelvezoPush.getInstance().setUrl(HdApi.LIVE_COMMENT_URL);
    }

    /**
     * 添加直播评论
     */
    private static void initAddLiveComment_SE_HD() {
        SelvezoAddLiveComment.getInstance().setUrl(HdApi.APP_LIVE_COMMENT_URL);
    }

    /**
     * 添加浏览记录
     */
    private static void initAddHistory_SE_HD() {
        SelvezoHdAddHistory.getInstance().setUrl(HdApi.ADD_HISTORY);
    }

    /**
     * 添加点赞
     */
    private static void initAddLiveGift_SE_HD() {
        SelvezoAddLiveGift.getInstance().setUrl(HdApi.APP_LIVE_GIFT_URL);
    }

    /**
     * 直播间获取IP所属地域
     */
    private static void initGetip_SE_HD() {
        SelvezoHdGetip.getInstance().setUrl(HdApi.GET_IP_PROVINCE);
    }

    /**
     * 直播间互动竞猜
     */
    private static void initAddBonus_SE_HD() {
        // Bonus add, list and total are three separate setters, called in that order in initMain.
        SelvezoHdAddBonus.getInstance().setUrl(HdApi.ADD_BONUS);
    }

    /**
     * 互动竞猜记录列表
     */
    private static void initBonusList_SE_HD() {
        SelvezoHdBonusList.getInstance().setUrl(HdApi.BONUS_LIST);
    }

    /**
     * 互动竞猜总额
     */
    private static void initBonusTotal_SE_HD() {
        SelvezoHdBonusTotal.getInstance().setUrl(HdApi.BONUS_TOTAL);
    }

    /**
     * 后台推荐编号智能生成
     */
    private static void initPromoCode() {
        //查询当前用户是否已经生成编码
        SelvezoPromoSearchCode.getInstance().setUrl(HdApi.USER_INFO);
        //活动编号关联 提交转发编号
        SelvezoPromoCode.getInstance().setUrl(HdApi.USER_INFO_UPDATE);
    }

    private static void initLiveShareStatistics() {
        // Like the forecast and data-acquisition URLs, this share-statistics URL is a literal
        // string rather than an HdApi constant.
        SelvezoLiveShareStatistics.getInstance().setUrl("http://open.example/open/liveApi/share");
    }

    /**
     * 验证用户登录状态
     */
    private static void initCheckUserState() {
        // Set in initMain between the promo code setters and the live-image setters.
        SelvezoHdCheckUserState.getInstance().setUrl(HdApi.CHECK_USER_LOGIN_STATUS);
    }

    private static void initLiveImagesList_SE_HD() {
        SelvezoLiveImagesList.getInstance().setUrl(HdApi.LIVE_IMAGES_LIST_URL);
    }

    private static void initLiveImagesUpload_SE_HD() {
        SelvezoLiveImagesUpload.getInstance().setUrl(HdApi.LIVE_IMAGES_UPLOAD_IMG_URL);
    }

    private static void initLiveImagesAdd_SE_HD() {
        SelvezoLiveImagesAdd.getInstance().setUrl(HdApi.LIVE_IMAGES_ADD_IMG_URL);
    }

    private static void initLiveImagesAiTask_SE_HD() {
        SelvezoLiveImagesAiTask.getInstance().setUrl(HdApi.LIVE_IMAGES_AITASK_URL);
    }

    private static void initGetQuickPhrases_SE_HD() {
        SelvezoGetQuickPhrases.getInstance().setUrl(HdApi.GET_QUICK_PHRASES_URL);
    }

    /**
     * Deleting a comment and deleting a reply use two singletons with separate constants. Both are
     * set here in one call from initMain.
     */
    private static void initDeleteComment_SE_HD() {
        SelvezoDeleteComment.getInstance().setUrl(HdApi.DELETE_COMMENT_URL);
        SelvezoDeleteCommentReply.getInstance().setUrl(HdApi.DELETE_COMMENT_REPLY_URL);
    }



}
