package com.selvezo.yunshangbingtuan.api;

/**
 * Description：这是互动项目的地址配置
 */
public class HdApi{

    /** 测试地址*/
    public static final String BASE_URL_TEXT = "http://hd.newsportal.example/xinjiang";

    /** 正式地址*/
    public static final String BASE_URL_FORMAL = "http://hd.newsportal.example/xinjiang";

    /** APP是否属于测试环境*/
    public static final boolean isAppTest=false;

    /** 基本路径*/
    public static final String BASE_URL = isAppTest ? BASE_URL_TEXT : BASE_URL_FORMAL;



    //  ############################################# 用户相关############################################################################

    /** 新:快速登录*/
    public static final String ONE_LOGIN = BASE_URL + "/Users/OneclickLogin";
    /** 新:微信登录*/
    public static final String WEIXIN_LOGIN = BASE_URL + "/Users/userOauth";
    /** 绑定微信*/
    public static final String BIND_WECHAT = BASE_URL + "/Users/userBindwechat";
    /** 微信解绑App*/
    public static final String RELIEVE_WECHAT = BASE_URL + "/Users/userRelieveWechat";
    /** 注册*/
    public static final String REGISTER = BASE_URL + "/Users/userRegister";
    /** 登录*/
    public static final String LOGIN = BASE_URL + "/Users/userLogin";
    /** 获取验证码*/
    public static final String SMS = BASE_URL + "/Users/newUserSmscode";
    /** 获取用户信息*/
    public static final String USER_INFO = BASE_URL + "/Users/newGetuserInfo";
    /** 修改用户信息*/
    public static final String USER_INFO_UPDATE = BASE_URL + "/Users/userUpdate";
    /** 绑定手机号*/
    public static final String BIND_PHONE = BASE_URL + "/Users/newUserBindphone";
    /** 添加关注*/
    public static final String ADD_FOLLOW = BASE_URL + "/Users/getUserFollow";
    /** 取消关注*/
    public static final String DELETE_FOLLOW = BASE_URL + "/Users/deleteUserFollow";
    /** 判断用户是否关注*/
    public static final String IF_FOLLOW = BASE_URL + "/Users/checkUserFollow";
    /** 提线人列表*/
    public static final String TIPSTER_LIST = BASE_URL + "/tipster/tipsterList";
    /** 我的提线列表*/
    public static final String MY_TIPSTER_LIST = BASE_URL + "/tipster/tipsterUserList";
    /** 用户提线*/
    public static final String ADD_TIP_OFF= BASE_URL + "/tipster/addTipster";
    /** 收藏列表*/
    public static final String COLLECT_LIST= BASE_URL + "/Collect/getList";
    /** 添加收藏*/
    public static final String ADD_COLLECT= BASE_URL + "/Collect/addCollect";
    /** 删除收藏*/
    public static final String DEL_COLLECT= BASE_URL + "/Collect/delCollect";
    /** 是否收藏*/
    public static final String COLLECT_STATUS= BASE_URL + "/Collect/getCollectStatus";
    /** 退出登录*/
    public static final String LOGOUT= BASE_URL + "/Users/delUser";
    /** 退出登录追加数据 */
    public static final String LOGOUT_APPEND= BASE_URL + "/Daemon/updateUserListTo10DB";
    /** 忘记密码*/
    public static final String FORGET_PWS= BASE_URL + "/Users/forgetPassword";
    /** 用户最新活动*/
    public static final String LATEST_ACTIVITY= BASE_URL + "/Activity/activityOverview";
    /** 意见反馈*/
    public static final String FEEDBACK= BASE_URL + "/Feedback/addFeedback";
    /** 我的消息*/
    public static final String MY_MESSAGE= BASE_URL + "/Comment/getMyReplyList";
    /** 获取我的赞列表*/
    public static final String MY_LIKE= BASE_URL + "/Collect/articlePraise";
    /** 获取赞的状态*/
    public static final String MY_LIKE_STATUS= BASE_URL + "/Collect/userZanStatus";
    /**礼物列表*/
    public static final String GIFT_LIST_URL= BASE_URL + "/Live/getLiveGiftlist";
    /**举报*/
    public static final String INFORM= BASE_URL + "/feedback/reportArticle";
    /**直播预约*/
    public static final String LIVE_BOOKING = BASE_URL + "/Users/addUserBooking";
    /**删除预约*/
    public static final String DEL_LIVE_BOOKING = BASE_URL + "/Users/deleteUserBooking";
    /**判断预约状态*/
    public static final String LIVE_BOOKING_STATUS = BASE_URL + "/Users/checkUserBooking";
    /**直播—评论列表*/
    public static final String LIVE_COMMENT_URL= BASE_URL + "/Comment/getBarrangList";
    /**直播—发送评论*/
    public static final String APP_LIVE_COMMENT_URL= BASE_URL + "/Comment/sendBarrage";
    /**直播—送出礼物*/
    public static final String APP_LIVE_GIFT_URL= BASE_URL + "/Live/giveLiveGift";
    /**评论—点赞*/
    public static final String COMMENT_LIKE= BASE_URL + "/Comment/topComment";

    /**文章-添加观看历史*/
    public static final String ADD_HISTORY= BASE_URL + "/Users/getUserHistory";

    /**添加用户积分*/
    public static final String ADD_BONUS= BASE_URL + "/Integral/checkIntegral";

    /**积分列表*/
    public static final String BONUS_LIST= BASE_URL + "/Integral/userIntegralList";

    /**用户总积分*/
    public static final String BONUS_TOTAL= BASE_URL + "/Integral/getUserIntegral";

    /**直播间PV接口*/
    public static final String LIVE_ADD_PV_URL= BASE_URL + "/Users/liveUser";

    /**获取ip 省份*/
    public static final String GET_IP_PROVINCE= BASE_URL + "/Comment/get_ip_province";

    /**检查当前用户与服务器端用户的登录状态*/
    public static final String CHECK_USER_LOGIN_STATUS= BASE_URL + "/Users/checkUserloginStatus";

    /**直播图片数据列表*/
    public static final String LIVE_IMAGES_LIST_URL= BASE_URL + "/Live/LiveImagesList";

    /**上传直播图片的图片*/
    public static final String LIVE_IMAGES_UPLOAD_IMG_URL= BASE_URL + "/Tipster/upload_img";

    /**添加直播图片*/
    public static final String LIVE_IMAGES_ADD_IMG_URL= BASE_URL + "/Live/AddLiveImages";

    /**推送到ai*/
    public static final String LIVE_IMAGES_AITASK_URL= BASE_URL + "/Live/AiTask";

    /**评论相关—发表评论*/
    public static final String ADD_COMMENT = BASE_URL + "/Comment/addComment";
    /**评论相关—评论列表*/
    public static final String COMMENT_LIST = BASE_URL + "/Comment/getCommentList";
    /**评论相关—回复评论*/
    public static final String COMMENT_REPLY = BASE_URL + "/Comment/addReply";
    /**评论相关—回复的评论列表*/
    public static final String COMMENT_REPLY_LIST = BASE_URL + "/Comment/getReplyCommentList";
    /**评论相关—获取快捷评价*/
    public static final String GET_QUICK_PHRASES_URL = BASE_URL + "/comment/getQuickPhrases";
    /**评论相关—评论在线删除*/
    public static final String DELETE_COMMENT_URL = BASE_URL + "/Comment/deleteComment";
    /**评论相关—回复删除*/
    public static final String DELETE_COMMENT_REPLY_URL = BASE_URL + "/comment/deleteReply";

}
