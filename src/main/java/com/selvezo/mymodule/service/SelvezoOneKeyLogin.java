/*
 * Router service entry for one-key login. Each execute builds a fresh OneKeyLogin, binds the
 * context and listener with setActivity, and calls startLogin(true). This class keeps no state
 * between calls.
 */
package com.selvezo.mymodule.service;

import android.content.Context;

import com.selvezo.basemodule.service.impl.OneKeyLoginListener;
import com.selvezo.c_router.service.SelvezoService;
import com.selvezo.mymodule.onekey.OneKeyLogin;

/**
 * <p>Description: [一键登录服务]
 */
public class SelvezoOneKeyLogin extends SelvezoService<Context, OneKeyLoginListener> {
    @Override
    public void execute(Context context, OneKeyLoginListener param) {
        oneKeyLogin(context,param);
    }

    private void oneKeyLogin(Context context, OneKeyLoginListener param){
        new OneKeyLogin().setActivity(context, param).startLogin(true);
    }
}
