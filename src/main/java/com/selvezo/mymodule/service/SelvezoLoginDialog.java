/*
 * Router service entry that keeps no state. Each execute hands its context and listener straight
 * to LoginDialogUtils.loginDialog, which shows the login dialog.
 */
package com.selvezo.mymodule.service;

import android.content.Context;

import com.selvezo.basemodule.service.impl.LoginBaseListener;
import com.selvezo.c_router.service.SelvezoService;
import com.selvezo.mymodule.LoginDialogUtils;

public class SelvezoLoginDialog extends SelvezoService<Context, LoginBaseListener>{

    @Override
    public void execute(Context context, LoginBaseListener param) {
        Login(context,param);
    }

    private void Login(Context context, LoginBaseListener param){
        LoginDialogUtils.loginDialog(context,param);
    }
}
