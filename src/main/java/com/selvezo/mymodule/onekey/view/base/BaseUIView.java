/*
 * Base for the one-key login auth page views. It holds the context, the auth helper, the listener
 * and the login data that a subclass reads when configAuthPage sets up the page. The static init
 * factory picks one of two subclass layouts, so callers get a BaseUIView from init and then call
 * configAuthPage on it.
 */
package com.selvezo.mymodule.onekey.view.base;

import android.content.Context;

import com.selvezo.basemodule.service.impl.LoginBaseListener;
import com.selvezo.basemodule.service.impl.OneKeyLoginListener;
import com.selvezo.mymodule.onekey.view.BottomDialogView;
import com.selvezo.mymodule.onekey.view.FullLandView;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import java.util.Map;

public abstract class BaseUIView {
    public Context mContext;
    public PhoneNumberAuthHelper mAuthHelper;
    public LoginBaseListener mListener;
    public boolean isChecked = false;
    public   Map<String, Object> mLoginData;
    public BaseUIView(Context context, PhoneNumberAuthHelper authHelper, LoginBaseListener baseListener,  Map<String, Object> loginData) {
        this.mContext = context;
        this.mAuthHelper = authHelper;
        this.mListener = baseListener;
        this.mLoginData=loginData;
    }

    /**
     * Passes the OneKeyLoginListener and loginData to the chosen subclass unchanged: true builds
     * BottomDialogView and false builds FullLandView. The result is never null.
     */
    public static BaseUIView init(boolean isBottomDialog, Context context, PhoneNumberAuthHelper authHelper, OneKeyLoginListener loginListener, Map<String, Object> loginData) {
        BaseUIView baseUIView;
        if (isBottomDialog) {
            baseUIView = new BottomDialogView(context, authHelper, loginListener,loginData);
        } else {
            baseUIView = new FullLandView(context, authHelper, loginListener,loginData);
        }
        return baseUIView;
    }


    public abstract void configAuthPage();

}
