/*
 * Runs account cancellation in two stages: it looks up the signed-in user's phone number and
 * requests an SMS code for it, then, once the user types the code and confirms a dialog, sends
 * phone, code and uid to the logout service. On a successful logout it starts the WeChat unbind
 * request and clears the local user info. When the unbind call completes, it fires an extra logout
 * POST and routes to the my_activity page. The phone field is shared state: getUserPhone writes
 * it, and both sendSmsCode and logout read it.
 */
package com.selvezo.mymodule.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.AppUtils;
import com.selvezo.basemodule.utils.DeviceIPUtils;
import com.selvezo.basemodule.utils.PhoneNumUtils;
import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.logout.LogoutEntity;
import com.selvezo.entity_module.hd.logout.params.LogoutParams;
import com.selvezo.entity_module.hd.relievewechat.RelieveWechatEntity;
import com.selvezo.entity_module.hd.relievewechat.params.RelieveWechatParams;
import com.selvezo.entity_module.hd.sms.SmsEntity;
import com.selvezo.entity_module.hd.sms.params.SmsParams;
import com.selvezo.entity_module.hd.userinfo.UserInfoEntity;
import com.selvezo.entity_module.hd.userinfo.params.UserInfoParams;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.utils.CountDownTimerUtils;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.logout.SelvezoHdLogoutAppend;
import com.selvezo.service_hd_module.http.logout.service.SelvezoLogoutService;
import com.selvezo.service_hd_module.http.relievewechat.service.SelvezoRelieveWechatService;
import com.selvezo.service_hd_module.http.sms.service.SelvezoSmsService;
import com.selvezo.service_hd_module.http.userinfo.service.SelvezoUserInfoService;
import com.selvezo.tipsmodule.dialog.MyDialog;
import com.selvezo.tipsmodule.toast.ToastUtils;

/**
 * @描述：注销界面
 */
public class LogoutActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private RelativeLayout headView;
    private EditText code;
    private TextView sendCode;
    private TextView tv_logout_tips;
    private Button logout;
    /**
     * Filled only by a successful user-info lookup and null until then; logout() sends whatever it
     * holds at the moment the request is built.
     */
    private String phone;
    /**
     * Null until the first successful SMS send, replaced on every later send and released in
     * onDestroy.
     */
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        setStatusBarLightMode(true);
        //Arouter注入
        ARouter.getInstance().inject(this);
        // Views are bound first and listeners second; the data load comes last because its network
        // callbacks write into sendCode and tv_logout_tips.
        initView();
        setListener();
        // initData triggers the lookup whose success path sends an SMS, so a code is requested as
        // soon as the screen opens, with no tap needed.
        initData();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from touching sendCode after the screen is gone; the null
        // check covers the case where no send ever succeeded.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化View
     */
    private void initView() {
        headView = findViewById(R.id.head_logout);
        code = findViewById(R.id.et_logout_code);
        sendCode = findViewById(R.id.tv_logout_code);
        tv_logout_tips = findViewById(R.id.tv_logout_tips);
        logout = findViewById(R.id.btn_logout);
        addHeadView();
    }

    /**
     * 设置监听
     */
    private void setListener() {
        sendCode.setOnClickListener(this);
        logout.setOnClickListener(this);
        code.addTextChangedListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        getUserPhone();
    }

    /**
     * 添加头布局
     */
    private void addHeadView() {
        SelvezoHeadView selvezoHeadView = new SelvezoHeadView(this);
        // The back control closes this screen without sending any request.
        selvezoHeadView.initBack().setOnClickListener(v -> finish());
        selvezoHeadView.setLine(View.GONE);
        selvezoHeadView.setTitle(SelvezoResUtils.getString(R.string.my_logout));
        headView.addView(selvezoHeadView);
    }

    @Override
    public void onClick(View view) {
        // Clicks for which AppUtils.isFastClick() returns false are dropped before any branch
        // runs.
        if (!AppUtils.isFastClick()) return;
        int id = view.getId();
        if (id == R.id.tv_logout_code) {
            // Resending goes through the user-info lookup again instead of reusing the cached
            // phone, so each send uses a freshly fetched number.
            getUserPhone();
        } else if (id == R.id.btn_logout) {
            // The logout request is never sent directly; it waits for the positive button of the
            // confirmation dialog.
            showLogoutDialog();
        }
    }

    /**
     * 获取用户手机号
     */
    private void getUserPhone() {
        UserInfoParams params = new UserInfoParams();
        params.setUid(SelvezoUserInfo.getUserInfo().getUid());
        new SelvezoUserInfoService().execute(params, new SelvezoHDSimpleCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity result) {
                super.onSuccess(result);
                if (result == null) return;
                // Comparing from the literal side means a null succeed value simply fails the
                // check. Any value other than "1", or a missing info object, leaves phone
                // unchanged and sends no SMS.
                if ("1".equals(result.getSucceed())) {
                    UserInfoEntity.InfoDTO infoDTO = result.getInfo();
                    if (infoDTO != null) {
                        phone = infoDTO.getPhone();
                        sendSmsCode();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
            }
        });
    }

    /**
     * 发送短信
     */
    private void sendSmsCode() {
        SmsParams params = new SmsParams();
        params.setPhone(phone);
        // The SMS request carries the device IP alongside the phone number.
        params.setSms_ip(DeviceIPUtils.getIP(this));
        new SelvezoSmsService().execute(params, new SelvezoHDSimpleCallback<SmsEntity>() {
            @Override
            public void onSuccess(SmsEntity result) {
                super.onSuccess(result);
                if (result == null) return;
                if ("1".equals(result.getSucceed())) {
                    // Ticks every 1000 ms on sendCode for CountDownTimerUtils.Time; a new timer
                    // replaces the previous one for every successful send.
                    countDownTimerUtils = CountDownTimerUtils.restart(countDownTimerUtils, sendCode);
                    // The tip text is the first string, the masked phone and the second string,
                    // joined with no separator.
                    tv_logout_tips.setText(String.format("%s%s%s", SelvezoResUtils.getString(R.string.my_logout_tips_first), PhoneNumUtils.hidePhone(phone), SelvezoResUtils.getString(R.string.my_logout_tips_second)));
                } else {
                    // A reply whose succeed is not "1" shows the server's own message; a transport
                    // error shows the fixed failure string below instead.
                    ToastUtils.showToast(LogoutActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                ToastUtils.showToast(LogoutActivity.this, SelvezoResUtils.getString(R.string.my_send_sms_failed));
            }
        });
    }

    /**
     * 注销
     */
    private void logout() {
        LogoutParams params = new LogoutParams();
        params.setPhone(phone);
        // The code is trimmed here, so spaces the user typed around it are not sent.
        params.setSmsauthcode(code.getText().toString().trim());
        params.setUid(SelvezoUserInfo.getUserInfo().getUid());
        new SelvezoLogoutService().execute(params, new SelvezoHDSimpleCallback<LogoutEntity>() {
            @Override
            public void onSuccess(LogoutEntity result) {
                super.onSuccess(result);
                if (result == null) return;
                if ("1".equals(result.getSucceed())) {
                    // relieveWechat copies the uid into its params before it returns, so calling
                    // it ahead of cleanUserInfo keeps the uid available for the unbind request.
                    relieveWechat();
                    SelvezoUserInfo.cleanUserInfo();
                }
                // The server message is shown whether or not succeed was "1".
                ToastUtils.showToast(LogoutActivity.this, result.getMessage());
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                ToastUtils.showToast(LogoutActivity.this, SelvezoResUtils.getString(R.string.my_logout_failed));
            }
        });
    }

    /**
     * 注销附加接口
     */
    private void logoutAppend() {
        // Posts with no parameters; the response is only logged, and no error handler is added
        // here.
        SelvezoHttp.post(SelvezoHdLogoutAppend.getUrl()).execute(new SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                SelvezoLogUtils.i("注销附加接口");
            }
        });
    }

    /**
     * 解绑微信
     */
    private void relieveWechat() {
        RelieveWechatParams params = new RelieveWechatParams();
        // A null user info gives an empty uid rather than a crash.
        params.setUid(SelvezoUserInfo.getUserInfo() == null ? "" : SelvezoUserInfo.getUserInfo().getUid());
        new SelvezoRelieveWechatService().execute(params, new SelvezoHDSimpleCallback<RelieveWechatEntity>() {
            @Override
            public void onComplete() {
                super.onComplete();
                logoutAppend();
                ARouter.getInstance().build("/my_module/my_activity")
                        .navigation();
            }
        });
    }

    /**
     * 注销提示框
     */
    private void showLogoutDialog() {
        new MyDialog.Builder(this)
                .setTitle(SelvezoResUtils.getString(R.string.dialog_tips))
                .setMessage(SelvezoResUtils.getString(R.string.my_logout_sure))
                .setNegativeButton((dialog, view, text) -> dialog.dismiss())
                .setPositiveButton((dialog, view, text) -> {
                    // logout() only starts the request; the dialog is dismissed right after,
                    // without waiting for the reply.
                    logout();
                    dialog.dismiss();
                }).build().show();
    }

    /**
     * 判断控件是否可点击
     */
    private void setButtonEnabled() {
        // Any character counts, spaces included; trimming happens only later, in logout().
        final boolean isMobileSuccess = code.getText().length() > 0;
        logout.setEnabled(isMobileSuccess);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit to the code field, so the logout button follows whether the field
        // is empty.
        setButtonEnabled();
    }
}
