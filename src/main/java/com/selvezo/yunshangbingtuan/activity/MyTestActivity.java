/*
 * Test screen for login features: onCreate injects ARouter route parameters, sets the layout and
 * creates a OneKeyLogin prepared with this activity. Each public method taking one View, the form
 * a layout onClick attribute calls, starts one flow.
 */
package com.selvezo.yunshangbingtuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.service.LoginOneKeyService;
import com.selvezo.basemodule.service.LoginService;
import com.selvezo.basemodule.service.impl.LoginDialogListener;
import com.selvezo.basemodule.service.impl.OneKeyLoginListener;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.mymodule.activity.MyActivity;
import com.selvezo.mymodule.onekey.OneKeyLogin;
import com.selvezo.yunshangbingtuan.R;

/**
 * 单独测试的Activity
 */
public class MyTestActivity extends AppCompatActivity {

    private OneKeyLogin oneKeyLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注入路由参数
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_test_my);
        oneKeyLogin = new OneKeyLogin();
        oneKeyLogin.prepare(this);
    }

    public void loginActivity(View view) {
    }

    public void register(View view) {
    }

    public void LoginDialog(View view) {
        // A new LoginService is made on each click; its listener only logs whether the login
        // dialog reported success or failure.
        LoginService loginService = new LoginService();
        loginService.showLoginDialog(this, new LoginDialogListener() {
            @Override
            public void success() {
                SelvezoLogUtils.i("showLoginDialog success");
            }

            @Override
            public void failed() {
                SelvezoLogUtils.i("showLoginDialog failed");
            }
        });
    }

    public void toMyActivity(View view) {
        // Explicit intent into MyActivity with no extras.
        startActivity(new Intent(this, MyActivity.class));
    }

    public void oneLoginDialog(View view) {
        // As with the dialog login, a fresh LoginOneKeyService per click and a listener that only
        // logs the outcome.
        LoginOneKeyService oneKeyService = new LoginOneKeyService();
        oneKeyService.oneKeyLogin(this, new OneKeyLoginListener() {
            @Override
            public void success() {
                SelvezoLogUtils.i("oneKeyLogin success");
            }

            @Override
            public void failed() {
                SelvezoLogUtils.i("oneKeyLogin failed");
            }
        });
    }

    public void oneLoginActivity(View view) {
    }
}
