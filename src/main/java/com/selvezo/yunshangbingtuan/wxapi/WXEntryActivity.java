/*
 * Receives WeChat's callback for an authorization request and turns it into a bind or a login. The
 * SDK handler dispatches the incoming intent to onReq or onResp. A successful auth response starts
 * a chain of requests. First the code is exchanged for an access token and openid. Then these
 * fetch the WeChat profile. Finally the profile goes to the bind service when a user is logged in,
 * or to the login service otherwise. The activity finishes right after dispatch, and the chain
 * reports its outcome only through toasts, stored user info and EventBus events.
 */
package com.selvezo.yunshangbingtuan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.service.AddBonusService;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.entity_module.hd.bindwechat.BindWechatEntity;
import com.selvezo.entity_module.hd.bindwechat.params.BindWechatParams;
import com.selvezo.entity_module.hd.login.UserInfoGetEntity;
import com.selvezo.entity_module.hd.weixinlogin.WeiXinLoginParams;
import com.selvezo.entity_module.utils.MyDeviceUtils;
import com.selvezo.mymodule.event.LoginEvent;
import com.selvezo.mymodule.event.WeiXinBindEvent;
import com.selvezo.mymodule.event.WeiXinLoginSuccessEvent;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.bindwechat.service.SelvezoBindWechatService;
import com.selvezo.service_hd_module.http.weixinlogin.service.SelvezoWeiXinLoginService;
import com.selvezo.userpreferencemodule.weixin.SelvezoWeiXin;
import com.selvezo.userpreferencemodule.weixin.login.entity.WeiXinInfoEntity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>描述：微信回调页。WeiXinLoginService 拉起的授权结果由微信交回这里：授权码经微信开放平台换取微信用户信息，
 * 已登录时绑定到当前账号（WeiXinBindEvent），未登录时以微信登录（WeiXinLoginSuccessEvent、LoginEvent），
 * 该微信尚未关联账号时转到绑定手机号页面完成登录</p>
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private static final String ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    private static final String USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the SDK cannot handle the intent, there is nothing to process, so the activity closes
        // at once.
        if (!SelvezoWeiXin.getWeChatApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback when this activity instance
        // is reused.
        setIntent(intent);
        if (!SelvezoWeiXin.getWeChatApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the activity simply closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // 取消或拒绝授权时不做处理
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Only auth responses with ERR_OK carry a code that can be exchanged.
            getAccessToken(((SendAuth.Resp) resp).code);
        }
        // Finishes without waiting for the requests. Their callbacks only show toasts, save user
        // info and post events, none of which need this activity's window.
        finish();
    }

    /**
     * 授权码换取 access_token
     */
    private void getAccessToken(String code) {
        SelvezoHttp.get(ACCESS_TOKEN_URL)
                .params("appid", APP_ID)
                .params("secret", APP_SECRET)
                .params("code", code)
                .params("grant_type", "authorization_code")
                .execute(new SimpleCallBack<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> token) {
                        // The reply is read as a plain map. A missing access_token means the
                        // exchange failed, and the errmsg field is shown instead; it shows the
                        // text null if errmsg is absent as well.
                        if (token.get("access_token") == null) {
                            SelvezoToast.makeNormal(String.valueOf(token.get("errmsg"))).show();
                            return;
                        }
                        // openid is passed along because the profile request needs it together
                        // with the token.
                        getUserInfo((String) token.get("access_token"), (String) token.get("openid"));
                    }

                    @Override
                    public void onError(ApiException e) {
                        SelvezoToast.makeNormal(e.getMessage()).show();
                    }
                });
    }

    /**
     * 取得微信用户信息，已登录则绑定，否则登录
     */
    private void getUserInfo(String accessToken, String openid) {
        SelvezoHttp.get(USER_INFO_URL)
                .params("access_token", accessToken)
                .params("openid", openid)
                .execute(new SimpleCallBack<WeiXinInfoEntity>() {
                    @Override
                    public void onSuccess(WeiXinInfoEntity info) {
                        // A profile without a unionid ends the flow silently, because both login
                        // and bind send it.
                        if (TextUtils.isEmpty(info.getUnionid())) {
                            return;
                        }
                        if (SelvezoUserInfo.isLogin()) {
                            bindWeiXin(info);
                        } else {
                            loginWeiXin(info);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        SelvezoToast.makeNormal(e.getMessage()).show();
                    }
                });
    }

    /**
     * 微信登录；该微信未关联账号时转到绑定手机号页面
     */
    private static void loginWeiXin(WeiXinInfoEntity info) {
        WeiXinLoginParams params = new WeiXinLoginParams();
        // Here the unionid fills both oauthid and unionid, whereas bindWeiXin sends the openid as
        // oauthid.
        params.setOauthid(info.getUnionid());
        params.setUnionid(info.getUnionid());
        params.setUsername(info.getNickname());
        params.setUserlogo(info.getHeadimgurl());
        params.setDeviceid(MyDeviceUtils.getDeviceID());
        new SelvezoWeiXinLoginService().execute(params, new SelvezoHDSimpleCallback<UserInfoGetEntity>() {
            @Override
            public void onSuccess(UserInfoGetEntity entity) {
                super.onSuccess(entity);
                if (entity == null) {
                    return;
                }
                // Succeed equal to 1 logs the user in. Any other value opens the phone-binding
                // page and passes the WeChat profile along as WX_LOGIN_PARAMS.
                if ("1".equals(entity.getSucceed())) {
                    // User info is saved before the events are posted, so subscribers that read
                    // the uid, such as the ask-politics page, see the new login.
                    SelvezoUserInfo.saveUserInfo(entity);
                    new AddBonusService().addBonus(HDConstants.BonusParamsType.LOGIN);
                    EventBus.getDefault().post(new WeiXinLoginSuccessEvent());
                    EventBus.getDefault().post(new LoginEvent());
                    SelvezoToast.makeNormal(entity.getMessage()).show();
                } else {
                    ARouter.getInstance().build("/my_module/bind_phone_activity")
                            .withSerializable("WX_LOGIN_PARAMS", info).navigation();
                }
            }
        });
    }

    /**
     * 绑定微信到当前账号
     */
    private static void bindWeiXin(WeiXinInfoEntity info) {
        BindWechatParams params = new BindWechatParams();
        params.setUid(SelvezoUserInfo.getUserInfo().getUid());
        params.setOauthid(info.getOpenid());
        params.setUnionid(info.getUnionid());
        new SelvezoBindWechatService().execute(params, new SelvezoHDSimpleCallback<BindWechatEntity>() {
            @Override
            public void onSuccess(BindWechatEntity entity) {
                super.onSuccess(entity);
                if (entity == null) {
                    return;
                }
                if ("1".equals(entity.getSucceed())) {
                    // The stored user gets the new unionid. The saved info is then cleared and
                    // written again from that object. With no stored user data, only the event is
                    // posted.
                    UserInfoGetEntity user = SelvezoUserInfo.getUserInfoGetEntity();
                    if (user != null && user.getData() != null) {
                        user.getData().setUnionid(info.getUnionid());
                        SelvezoUserInfo.cleanUserInfo();
                        SelvezoUserInfo.saveUserInfo(user);
                    }
                    EventBus.getDefault().post(new WeiXinBindEvent());
                }
                // The server's message is shown whether or not the bind succeeded.
                SelvezoToast.makeNormal(entity.getMessage()).show();
            }
        });
    }
}
