/*
 * A Serializable holder for a WeChat user's openid, unionid, nickname and avatar URL. It has
 * getters only, and Serializable lets it be passed in an Intent or Bundle.
 */
package com.selvezo.userpreferencemodule.weixin.login.entity;

import java.io.Serializable;

/**
 * <p>描述：微信授权后取得的微信用户信息（微信开放平台 sns/userinfo 的返回），
 * 未绑定手机号的微信登录经 WX_LOGIN_PARAMS 交给绑定手机号页面</p>
 */
public class WeiXinInfoEntity implements Serializable {

    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
