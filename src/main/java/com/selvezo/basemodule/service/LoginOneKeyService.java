/*
 * Wraps a routed SelvezoService. The constructor asks ARouter to inject this object, and each
 * oneKeyLogin call hands the context and optional listener to that service's execute.
 */
package com.selvezo.basemodule.service;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.service.impl.OneKeyLoginListener;
import com.selvezo.c_router.service.SelvezoService;

public class LoginOneKeyService {

    SelvezoService<Context, Object> loginService;

    public LoginOneKeyService() {
        ARouter.getInstance().inject(this);
    }

    public void oneKeyLogin(Context context, OneKeyLoginListener listener) {
        loginService.execute(context, listener);
    }
    public void oneKeyLogin(Context context) {
        oneKeyLogin(context, null);
    }

}
