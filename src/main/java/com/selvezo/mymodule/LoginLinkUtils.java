/*
 * Static entry points for starting login flows and for building an H5 URL that carries the current
 * user. toOneLogin configures a new OneKeyLogin and starts it with false, toWeiXinLogin starts a
 * login on a new WeiXinLoginService, and getH5Url appends fixed and user query parameters.
 */
package com.selvezo.mymodule;

import android.content.Context;

import com.selvezo.basemodule.service.impl.OneKeyLoginListener;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.mymodule.onekey.OneKeyLogin;
import com.selvezo.userpreferencemodule.weixin.login.WeiXinLoginService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class LoginLinkUtils {
    public static void toOneLogin(Context context, Map<String, Object> positionData,
                                  OneKeyLoginListener oneKeyLoginListener) {
        OneKeyLogin oneKeyLogin = new OneKeyLogin();
        oneKeyLogin.setLoginData(positionData);
        // The position data is already set on this new instance when the chained setActivity and
        // startLogin calls run.
        oneKeyLogin.setActivity(context, oneKeyLoginListener).startLogin(false);
    }

    public static void toWeiXinLogin() {
        WeiXinLoginService weiXinLoginService = new WeiXinLoginService();
        weiXinLoginService.Login();
    }

    public static String getH5Url(String h5Url) {
        String url = null;
        try {
            StringBuilder sb = new StringBuilder();
            // Every parameter is appended with a leading "&", so h5Url must already contain a
            // query. For example, "p?a=1" with no logged-in user becomes
            // "p?a=1&liveType=9&uid=&nickname=". Only the nickname is URL-encoded, as UTF-8; the
            // uid is appended raw.
            sb.append(h5Url)
                    .append("&liveType=9")
                    .append("&uid=")
                    .append(SelvezoUserInfo.isLogin() ? SelvezoUserInfo.getUserInfo().getUid() : "")
                    .append("&nickname=")
                    .append(URLEncoder.encode(SelvezoUserInfo.isLogin() ? SelvezoUserInfo.getUserInfo().getNickname() : "", "UTF-8"));
            url = sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }
}
