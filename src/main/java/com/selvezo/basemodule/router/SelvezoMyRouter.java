package com.selvezo.basemodule.router;

/**
 * MY模块路由表
 */
public class SelvezoMyRouter {

    /**
     * 我的组
     */
    public static final String GROUP = "/my_module/";

    /**************************** 页面 ****************************/

    /**
     * 我的页面
     */
    public static final String MY = GROUP + "my_activity";
    /**
     * 我的登录
     */
    public static final String LOGIN = GROUP + "login_activity";
    /**
     * 绑定手机号
     */
    public static final String BIND_PHONE = GROUP + "bind_phone_activity";
    /**
     * 注册
     */
    public static final String REGISTER = GROUP + "register_activity";
    /**
     * 一键登录
     */
    public static final String ONE_LOGIN = GROUP + "one_login_activity";
    /**
     * 我的消息
     */
    public static final String MY_MESSAGE = GROUP + "my_message_activity";
    /**
     * 我的关注
     */
    public static final String MY_ATTENTION = GROUP + "my_attention_activity";
    /**
     * 我的收藏
     */
    public static final String MY_COLLECT = GROUP + "my_collect_activity";
    /**
     * 我的历史
     */
    public static final String MY_HISTORY = GROUP + "my_history_activity";
    /**
     * 我的最新活动
     */
    public static final String LATEST_ACTIVITY = GROUP + "latest_activity_activity";
    /**
     * 邀请码
     */
    public static final String PROMO_CODE = GROUP + "promo_code_activity";
    /**
     * 我的红包
     */
    public static final String MY_BONUS = GROUP + "my_bonus_activity";
    /**
     * 账号与安全
     */
    public static final String ACCOUNT_AND_SAFETY = GROUP + "account_and_safety_activity";
    /**
     * 个人资料
     */
    public static final String PERSONAL_DATA = GROUP + "personal_data_activity";
    /**
     * 设置
     */
    public static final String SETTING = GROUP + "setting_activity";
    /**
     * 文字设置
     */
    public static final String TEXT_SETTING = GROUP + "text_setting_activity";
    /**
     * 意见反馈
     */
    public static final String FEEDBACK = GROUP + "feedback_activity";
    /**
     * 关于
     */
    public static final String ABOUT = GROUP + "about";
    /**
     * 输入待爆料
     */
    public static final String TO_TIP_OFF = GROUP + "to_tip_off_activity";
    /**
     * 浏览待爆料
     */
    public static final String TIP_OFF_BROWSE = GROUP + "tip_off_browse";
    /**
     * 爆料信息页
     */
    public static final String TIP_OFF_INFO = GROUP + "tip_off_info_activity";
    /**
     * 修改密码
     */
    public static final String CHANGE_PASSWORD = GROUP + "change_password_activity";

    /**************************** 弹框与服务 ****************************/

    /**
     * 登录弹框
     */
    public static final String DIALOG_LOGIN = GROUP + "dialog_login";
    /**
     * 一键登录弹框
     */
    public static final String DIALOG_ONE_KEY_LOGIN = GROUP + "dialog_one_key_login";
    /**
     * 退出登录
     */
    public static final String LOGOUT = GROUP + "logout";

    /**************************** 页面参数 key ****************************/

    public static class ParamsKey {
        /**
         * 登录实体
         */
        public static final String LOGIN_DATA = "LOGIN_DATA";
        /**
         * 微信登录参数
         */
        public static final String WX_LOGIN_PARAMS = "WX_LOGIN_PARAMS";
        /**
         * 爆料浏览页
         */
        public static final String TIP_OFF_BROWSE = "TIP_OFF_BROWSE";
        /**
         * 跳转隐藏本机号
         */
        public static final String HIDE_SWITCH_ONKEYLOGIN = "HIDE_SWITCH_ONKEYLOGIN";
        /**
         * 地图 h5 地址
         */
        public static final String MAP_DATA_H5_URL = "MAP_DATA_H5_URL";
        /**
         * 地图 跳转路由名称
         */
        public static final String MAP_DATA_ROUTER_NAME = "MAP_DATA_ROUTER_NAME";
        /**
         * 修改密码标题
         */
        public static final String CHANGE_PASSWORD_TITLE = "CHANGE_PASSWORD_TITLE";
        /**
         * 是否忘记密码
         */
        public static final String CHANGE_PASSWORD_IS_FORGET = "CHANGE_PASSWORD_IS_FORGET";
    }

}
