/*
 * Starts WeChat's sign-in authorisation by sending a SendAuth request through the shared WeChat
 * API.
 */
package com.selvezo.userpreferencemodule.weixin.login;

import com.selvezo.userpreferencemodule.weixin.SelvezoWeiXin;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * <p>描述：微信授权登录：拉起微信授权页，授权结果由微信回调给应用</p>
 */
public class WeiXinLoginService {

    public void Login() {
        SendAuth.Req req = new SendAuth.Req();
        // This scope asks for access to the user's profile, not just a silent login.
        req.scope = "snsapi_userinfo";
        // WeChat returns this state in its response, so the handler can match it to this request.
        req.state = "weixin_login";
        SelvezoWeiXin.getWeChatApi().sendReq(req);
    }
}
