/*
 * Same listener logic as BottomDialogView, but for a full-screen authorization page:
 * setDialogBottom is false. Switching login method closes the page and navigates through ARouter
 * to the login activity instead of opening a dialog. It passes mLoginData along so the login
 * activity receives the page data set aside for after login.
 */
package com.selvezo.mymodule.onekey.view;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.service.impl.LoginBaseListener;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.mymodule.onekey.view.base.BaseUIView;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import java.util.Map;

/**
 * <p>描述：一键登录授权页，全屏样式。“其他方式登录”打开登录页，并带上登录后要打开的页面（loginData）</p>
 */
public class FullLandView extends BaseUIView {

    public FullLandView(Context context, PhoneNumberAuthHelper authHelper, LoginBaseListener baseListener, Map<String, Object> loginData) {
        super(context, authHelper, baseListener, loginData);
    }

    @Override
    public void configAuthPage() {
        mAuthHelper.setUIClickListener((code, context, jsonString) -> {
            switch (code) {
                case "700001"://切换其他登录方式
                    mAuthHelper.quitLoginPage();
                    // The extra keys HIDE_SWITCH_ONKEYLOGIN and LOGIN_DATA must match what the
                    // login activity reads. ARouter's withObject needs a SerializationService to
                    // be provided for mLoginData to be passed.
                    ARouter.getInstance().build("/my_module/login_activity")
                            .withBoolean("HIDE_SWITCH_ONKEYLOGIN", true)
                            .withObject("LOGIN_DATA", mLoginData)
                            .navigation();
                    break;
                case "700002"://点击登录按钮
                    // Only shows a warning when the agreement is unticked.
                    if (!isChecked) {
                        SelvezoToast.makeNormal("请先阅读并同意用户协议和隐私政策").show();
                    }
                    break;
                case "700003"://勾选协议
                    // fastjson's getBooleanValue returns false when the isChecked key is missing,
                    // so the state resets to unticked.
                    isChecked = JSON.parseObject(jsonString).getBooleanValue("isChecked");
                    break;
            }
        });
        // The initial privacy state comes from isChecked as it is now; false here means full
        // screen rather than a bottom dialog.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne("《用户协议》", SelvezoConstants.HtmlUrl.AGREEMENT)
                .setAppPrivacyTwo("《隐私政策》", SelvezoConstants.HtmlUrl.PRIVACY)
                .setPrivacyState(isChecked)
                .setDialogBottom(false)
                .create());
    }
}
