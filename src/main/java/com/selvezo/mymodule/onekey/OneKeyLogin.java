/*
 * Runs a one-tap phone-number login through the gateway auth SDK's PhoneNumberAuthHelper, falling
 * back to normal login when the SDK cannot be used. sdkInit creates the helper and starts an
 * environment check. When the check passes, the flow either pre-fetches the number (prepare) or
 * sets up the auth page and asks for a login token. A received token goes to the backend through
 * SelvezoOneLoginService. Success there saves the user, adds a login bonus, posts LoginEvent and
 * calls the callback; failures close the auth page, drop the auth listener and report failure. The
 * context, callback, loginData and the sdkAvailable and hadInit flags are shared by every step, so
 * setActivity (or prepare, for context) must run before a login starts.
 */
package com.selvezo.mymodule.onekey;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.service.AddBonusService;
import com.selvezo.basemodule.service.impl.OneKeyLoginListener;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.DeviceIPUtils;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.entity_module.hd.login.UserInfoGetEntity;
import com.selvezo.entity_module.hd.onelogin.params.OneLoginParams;
import com.selvezo.entity_module.utils.MyDeviceUtils;
import com.selvezo.mymodule.LoginDialogUtils;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.event.LoginEvent;
import com.selvezo.mymodule.onekey.view.base.BaseUIView;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.onelogin.service.SelvezoOneLoginService;
import com.selvezo.tipsmodule.dialog.MyDialog;
import com.selvezo.tipsmodule.toast.ToastUtils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OneKeyLogin {

    public static final String WEIBO = "WEIBO";
    /**
     * Environment-check listener, replaced on every sdkInit call; its result decides between
     * pre-fetching, opening the auth page and the fallback.
     */
    private TokenResultListener mCheckListener;
    private TokenResultListener mTokenResultListener;
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    //反馈回调
    private OneKeyLoginListener mCallback;
    //sdk环境检测结果
    private boolean sdkAvailable = true;
    //sdk是否已初始化，唤起授权页时以本变量决定是否重新初始化
    private boolean hadInit = false;
    private Context context;
    private ProgressDialog mProgressDialog;
    /**
     * Stays null unless setLoginData is called; it is handed to BaseUIView and to the fallback
     * login activity.
     */
    private Map<String, Object> loginData;
    private BaseUIView baseUIView;
    /**
     * Must be called before configAuthPage runs, because BaseUIView reads the map only when it is
     * built.
     */
    public void setLoginData(Map<String, Object> loginData) {
        this.loginData = loginData;
    }

    /**
     * 设置成功和失败的监听
     *
     * @param context  当前上下文
     * @param callback 回调
     * @return OneKeyLogin
     */
    public OneKeyLogin setActivity(Context context, OneKeyLoginListener callback) {
        // Returns this so it can be chained with startLogin.
        this.mCallback = callback;
        this.context = context;
        return this;
    }


    /**
     * 提前初始化并预取号，之后触发一键登录时速度更快
     */
    public void prepare(Context context) {
        // With isPrepare true, a passed check only pre-fetches and a failed one only clears
        // sdkAvailable, with no fallback screen. sdkInit also sets hadInit, so a later startLogin
        // skips straight to configAuthPage.
        this.context = context;
        SelvezoLogUtils.i("预取");
        sdkInit("YOUR_AUTH_SDK_INFO", false, true);
    }

    /**
     * 拉起授权页。
     */
    public void startLogin(boolean isDialog) {
        SelvezoLogUtils.i("打开授权页面");
        // sdkAvailable starts true and becomes false only in the check listener's failure branch,
        // with no reset; after one failed check, every call goes straight to checkFailed.
        if (sdkAvailable) {
            // hadInit becomes true as soon as sdkInit returns, before the check result arrives, so
            // a startLogin right after prepare opens the page without waiting for the check.
            if (!hadInit) {
                sdkInit("YOUR_AUTH_SDK_INFO",
                        isDialog,false);
            } else {
                configAuthPage(isDialog);
            }
        } else {
            //一键登录环境检查失败，转入其他登录方式
            checkFailed(isDialog);
        }
    }

    /**
     * 拉起授权页。
     */
    public void wenZhengStartLogin(boolean isDialog) {
        // Same flow as startLogin except on an earlier failed check, where it only drops the auth
        // listener and shows a toast instead of opening another login screen.
        SelvezoLogUtils.i("打开授权页面");
        if (sdkAvailable) {
            if (!hadInit) {
                sdkInit("YOUR_AUTH_SDK_INFO",
                        isDialog,false);
            } else {
                configAuthPage(isDialog);
            }
        } else {
            if (mPhoneNumberAuthHelper !=null){
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
            SelvezoToast.makeNormal("环境检查失败").show();
        }
    }


    /**
     * 1、获取授权实例并开启日志
     * <p>2、输入SDKInfo进行SDK初始化
     * <p>3、调用环境检查接口checkEnvAvailable
     */
    public void sdkInit(String sdkInfo,boolean isStartLogin,boolean isPrepare) {
        // The listener captures isStartLogin and isPrepare, so one callback serves both the
        // prepare path and the login path.
        mCheckListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    //环境检查: 检查通过
                    if ("600024".equals(tokenRet.getCode())) {
                        if (isPrepare) {
                            // Pre-fetch timeout of 5000 ms; its result is only logged.
                            accelerateLoginPage(5000);
                        } else {
                            configAuthPage(isStartLogin);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                // Recorded before the fallback so later startLogin calls skip the SDK entirely.
                sdkAvailable = false;
                SelvezoLogUtils.e("checkEnvAvailable：" + s);
                if (!isPrepare) {
                    checkFailed(isStartLogin);
                }
            }
        };

        //1.获取授权实例并开启日志
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, mCheckListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);

        //2.输入sdkInfo进行SDK初始化
        mPhoneNumberAuthHelper.setAuthSDKInfo(sdkInfo);

        //3.环境检查
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
        // Set right after the check is started, not when it succeeds.
        hadInit = true;
    }


    /**
     * 页面拉起前对页面进行配置，完成后进入取号流程。
     */
    public void configAuthPage(boolean isDialog) {
        // The auth page is rebuilt on every call using the current isDialog, context, callback and
        // loginData, then a token is requested with a 5000 ms timeout.
        baseUIView = BaseUIView.init(isDialog,context, mPhoneNumberAuthHelper, mCallback,loginData);
        baseUIView.configAuthPage();
        //取号
        getLoginToken(5000,isDialog);
    }

    /**
     * 加速拉起授权页（预取号）
     *
     * @param timeout 超时时间
     */
    public void accelerateLoginPage(int timeout) {
        mPhoneNumberAuthHelper.accelerateLoginPage(timeout, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String vendor) {
                SelvezoLogUtils.i("预取号成功: " + vendor);
            }

            @Override
            public void onTokenFailed(String vendor, String result) {
                SelvezoLogUtils.e("预取号失败：, " + result);
            }
        });
    }

    /**
     * 调用取号接口，成功后会拉起授权页
     *
     * @param timeout 超时时间
     */
    public void getLoginToken(int timeout, boolean isDialog) {
        // Replaces any earlier token listener; it handles both the page-opened and token-received
        // results.
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);

                    //唤起授权页
                    if ("600001".equals(tokenRet.getCode())) {
                        SelvezoLogUtils.i("唤起授权页成功：" + s);
                    }

                    //获取token
                    if ("600000".equals(tokenRet.getCode())) {
                        SelvezoLogUtils.i("获取token成功");
                        uploadToken(tokenRet.getToken());
                        // The listener is dropped after the first token so later SDK callbacks
                        // cannot upload it again.
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A result that cannot be parsed is treated as failure: close the page, drop
                    // the listener and report failed.
                    mPhoneNumberAuthHelper.quitLoginPage();
                    mPhoneNumberAuthHelper.setAuthListener(null);
                    setFailedListener();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                SelvezoLogUtils.e("获取token失败：" + s);
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Every failure code except 700000 also opens the fallback login; every
                    // failure, including a parse error, then closes the page and reports failed.
                    if (!"700000".equals(tokenRet.getCode())) {
                        checkFailed(isDialog);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPhoneNumberAuthHelper.quitLoginPage();
                mPhoneNumberAuthHelper.setAuthListener(null);
                setFailedListener();
            }
        };

        //设置授权页回调监听
        mPhoneNumberAuthHelper.setAuthListener(mTokenResultListener);
        //获取token，timeout为接口超时时间，单位ms
        mPhoneNumberAuthHelper.getLoginToken(context, timeout);
    }

    /**
     * 上传token
     *
     * @param token 一键登录token
     */
    private void uploadToken(String token) {
        // The request carries the SDK token together with this device's IP and device id.
        OneLoginParams params = new OneLoginParams();
        params.setAliToken(token);
        params.setIp(DeviceIPUtils.getIP(context));
        params.setDeviceid(MyDeviceUtils.getDeviceID());

        SelvezoOneLoginService service = new SelvezoOneLoginService();
        service.execute(params, new SelvezoHDSimpleCallback<UserInfoGetEntity>() {
            @Override
            public void onSuccess(UserInfoGetEntity userInfoGetEntity) {
                super.onSuccess(userInfoGetEntity);
                // The auth page is closed first, whatever the server answers.
                mPhoneNumberAuthHelper.quitLoginPage();
                // A null body returns without calling the callback or showing a toast.
                if (userInfoGetEntity == null) return;
                if ("1".equals(userInfoGetEntity.getSucceed())) {
                    // Order on success: save the user, prompt for a password if none is set, add
                    // the login bonus, post LoginEvent, then call success.
                    SelvezoUserInfo.saveUserInfo(userInfoGetEntity);
                    //未设置密码时提示用户设置密码
                    if (userInfoGetEntity.getData() != null && TextUtils.isEmpty(userInfoGetEntity.getData().getPassword())) {
                        showTipPWDialog();
                    }
                    new AddBonusService().addBonus(HDConstants.BonusParamsType.LOGIN);
                    EventBus.getDefault().post(new LoginEvent());
                    setSuccessListener();
                } else {
                    setFailedListener();
                }
                // The server message is shown on both the success and failure branches.
                ToastUtils.showToast(context, userInfoGetEntity.getMessage());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                mPhoneNumberAuthHelper.quitLoginPage();
                setFailedListener();
                // A network error shows a generic failure string instead of any server message.
                ToastUtils.showToast(context, SelvezoResUtils.getString(R.string.my_login_failed));
            }
        });
    }


    /**
     * 一键登录失败
     */
    private void checkFailed(boolean isDialog) {
        //先注销授权页回调
        mPhoneNumberAuthHelper.setAuthListener(null);

        // isDialog decides the fallback: a login dialog that gets the same callback, or the login
        // activity route with the one-tap switch hidden and loginData passed along.
        if (isDialog) {
            //使用Dialog样式的进行处理
            LoginDialogUtils.loginDialog(context, mCallback);
        } else {
            //使用Activity样式的进行处理
            ARouter.getInstance().build("/my_module/login_activity").withBoolean("HIDE_SWITCH_ONKEYLOGIN", true).withObject("LOGIN_DATA", loginData).navigation();
        }
    }

    //一键登录成功的事件
    private void setSuccessListener() {
        // The callback is optional; without setActivity, success is not reported.
        if (mCallback != null) {
            mCallback.success();
        }
    }

    //一键登录失败的事件
    private void setFailedListener() {
        if (mCallback != null) {
            mCallback.failed();
        }
    }

    /**
     * Loading框的初始化
     */
    public void showLoadingDialog(String loadingMessage) {
        // The dialog is created once and reused, with its message updated on each call.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(loadingMessage);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    /**
     * Loading框的关闭
     */
    public void hideLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 提醒未设置密码的用户去设置密码
     */
    private void showTipPWDialog() {
        // The positive button opens the change-password route as a set-password screen (not the
        // forgot flow, with a set-password title); the negative button only dismisses.
        new MyDialog
                .Builder(context)
                .setTitle(SelvezoResUtils.getString(R.string.dialog_tips))
                .setMessage(SelvezoResUtils.getString(R.string.no_setting_pw_tips))
                .setButtonYesText(SelvezoResUtils.getString(R.string.no_setting_pw_yes))
                .setPositiveButton((picBuilder, v, btnTxt) -> {
                    picBuilder.dismiss();
                    ARouter.getInstance().build("/my_module/change_password_activity").withBoolean("CHANGE_PASSWORD_IS_FORGET", false).withString("CHANGE_PASSWORD_TITLE", SelvezoResUtils.getString(R.string.my_set_password)).navigation();
                })
                .setNegativeButton((picBuilder, v, btnTxt) -> {
                    picBuilder.dismiss();
                })
                .build()
                .show();
    }
}
