// Stand-in for the number-auth SDK's PhoneNumberAuthHelper (one-key sign-in): no carrier is asked and no auth page is drawn; getLoginToken hands a fresh "onekey-<random>" token.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Results reach the listener set at the time they are reported, on the main looper, as JSON
 * {"code", "msg", "token"}: checkEnvAvailable gives 600024 when an SDK info was set (else a
 * failure); getLoginToken gives 600001 (page shown) and then 600000 with the token, unless
 * quitLoginPage comes first.
 */
public class PhoneNumberAuthHelper {
    private static volatile PhoneNumberAuthHelper singleton;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private final Object page = new Object();
    private TokenResultListener listener;
    private String sdkInfo;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig authUIConfig;

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (singleton == null) {
            synchronized (PhoneNumberAuthHelper.class) {
                if (singleton == null) {
                    singleton = new PhoneNumberAuthHelper();
                }
            }
        }
        singleton.setAuthListener(listener);
        return singleton;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** Kept for the auth page; the stand-in draws no page, so no control is ever clicked. */
    public void setUIClickListener(AuthUIControlClickListener uiClickListener) {
        this.uiClickListener = uiClickListener;
    }

    /** Kept for the auth page; the stand-in draws no page. */
    public void setAuthUIConfig(AuthUIConfig authUIConfig) {
        this.authUIConfig = authUIConfig;
    }

    public void checkEnvAvailable(int type) {
        final boolean ok = !TextUtils.isEmpty(sdkInfo);
        handler.post(new Runnable() {
            @Override
            public void run() {
                report(ok, ok ? "600024" : "600008", ok ? "终端支持认证" : "未设置SDK信息", null);
            }
        });
    }

    public void accelerateLoginPage(int timeout, final PreLoginResultListener preLoginListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                preLoginListener.onTokenSuccess("stand-in");
            }
        });
    }

    public void getLoginToken(Context context, int timeout) {
        final String token = "onekey-" + UUID.randomUUID().toString().replace("-", "");
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                report(true, "600001", "唤起授权页成功", null);
            }
        }, page, SystemClock.uptimeMillis());
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                report(true, "600000", "获取token成功", token);
            }
        }, page, SystemClock.uptimeMillis());
    }

    /** Closes the auth page: a token not yet handed is dropped. */
    public void quitLoginPage() {
        handler.removeCallbacksAndMessages(page);
    }

    private void report(boolean success, String code, String msg, String token) {
        TokenResultListener l = listener;
        if (l == null) return;
        String ret;
        try {
            ret = new JSONObject().put("code", code).put("msg", msg).putOpt("token", token).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (success) {
            l.onTokenSuccess(ret);
        } else {
            l.onTokenFailed(ret);
        }
    }
}
