/*
 * Its single static method builds a LoginDialog from the given context and listener and shows it
 * immediately. Each call creates a new dialog.
 */
package com.selvezo.mymodule;

import android.content.Context;

import com.selvezo.basemodule.service.impl.LoginBaseListener;
import com.selvezo.mymodule.dialog.LoginDialog;

public class LoginDialogUtils {

    public static void loginDialog(Context context, LoginBaseListener loginListener) {
        new LoginDialog(context, loginListener).show();
    }
}
