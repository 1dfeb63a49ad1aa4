/*
 * Wraps a routed SelvezoService the same way. The constructor asks ARouter to inject this object,
 * and showLoginDialog forwards the context and optional listener to that service's execute.
 */
package com.selvezo.basemodule.service;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.service.impl.LoginBaseListener;
import com.selvezo.c_router.service.SelvezoService;

public class LoginService {

    SelvezoService<Context, Object> loginService;

    public LoginService() {
        ARouter.getInstance().inject(this);
    }

    public void showLoginDialog(Context context, LoginBaseListener listener) {
        loginService.execute(context, listener);
    }
    public void showLoginDialog(Context context) {
        showLoginDialog(context, null);
    }

}
