/*
 * Lets a user change or reset the password with an SMS code, in one of two modes picked by the
 * injected extra isForget. In forget mode the user types the phone number. Otherwise the bound
 * number is fetched from the user-info service and shown masked. onCreate must inject the extras
 * before building views, because addHeadView reads title and initData reads isForget. Text
 * watchers gate the code link and the submit button, and clicks go through onClick to sendSmsCode
 * or changePassword. Those two, and getUserPhone, share the phone field, which changePassword
 * sends with the MD5-hashed passwords and the code.
 */
package com.selvezo.mymodule.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.AppUtils;
import com.selvezo.basemodule.utils.DeviceIPUtils;
import com.selvezo.basemodule.utils.MD5Utils;
import com.selvezo.basemodule.utils.PhoneNumUtils;
import com.selvezo.basemodule.utils.SecretUtils;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.entity_module.hd.changepws.ChangePwsEntity;
import com.selvezo.entity_module.hd.changepws.params.ChangePwsParams;
import com.selvezo.entity_module.hd.sms.SmsEntity;
import com.selvezo.entity_module.hd.sms.params.SmsParams;
import com.selvezo.entity_module.hd.userinfo.UserInfoEntity;
import com.selvezo.entity_module.hd.userinfo.params.UserInfoParams;
import com.selvezo.mymodule.LoginConstants;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.utils.CheckUtils;
import com.selvezo.mymodule.utils.CountDownTimerUtils;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.changepws.service.SelvezoChangePwsService;
import com.selvezo.service_hd_module.http.sms.service.SelvezoSmsService;
import com.selvezo.service_hd_module.http.userinfo.service.SelvezoUserInfoService;
import com.selvezo.tipsmodule.toast.ToastUtils;

/**
 * 修改密码 界面
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, TextWatcher {


    //region 字段声明

    @Autowired(name = "CHANGE_PASSWORD_IS_FORGET")
    boolean isForget;

    /**
     * Optional header title; when it is null or empty, addHeadView falls back to the default
     * change-password string.
     */
    @Autowired(name = "CHANGE_PASSWORD_TITLE")
    String title;

    private RelativeLayout headView;
    private TextView tv_change_pw_phone, tv_change_pw_code;
    private EditText et_change_pw_phone, et_change_pw_code, et_new_password, et_new_password_again;
    private Button btn_change_pws;
    private Group group_change_pw;

    /**
     * Countdown shown on the code link; it is replaced after each successful SMS send and
     * cancelled in onDestroy.
     */
    private CountDownTimerUtils timer;

    //endregion

    //region Override方法
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setStatusBarLightMode(true);

        // Must run before initView and initData, since both read the injected fields; otherwise
        // isForget stays false and title stays null.
        ARouter.getInstance().inject(this);

        initView();
        setListener();
        initData();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the countdown from updating tv_change_pw_code after the screen is gone;
        // nulling it makes a later restart start fresh.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
    //endregion

    //region 自定义方法

    // 初始化View
    private void initView() {

        headView = findViewById(R.id.head_change_password);
        tv_change_pw_phone = findViewById(R.id.tv_change_pw_phone);
        tv_change_pw_code = findViewById(R.id.tv_change_pw_code);
        et_change_pw_phone = findViewById(R.id.et_change_pw_phone);
        et_change_pw_code = findViewById(R.id.et_change_pw_code);
        et_new_password = findViewById(R.id.et_new_password);
        et_new_password_again = findViewById(R.id.et_new_password_again);

        btn_change_pws = findViewById(R.id.btn_change_pws);

        group_change_pw = findViewById(R.id.group_change_pw);

        //添加HeadView
        addHeadView();
    }

    // 设置事件
    private void setListener() {

        btn_change_pws.setOnClickListener(this);
        tv_change_pw_code.setOnClickListener(this);

        et_change_pw_code.addTextChangedListener(this);
        et_new_password.addTextChangedListener(this);
        et_new_password_again.addTextChangedListener(this);

        //有手机号设置验证码 按钮文字颜色
        et_change_pw_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneStr = et_change_pw_phone.getText().toString().trim();
                // The link is enabled only when CheckUtils accepts the trimmed number and the raw,
                // untrimmed length equals PHONE_MAX_NUM, so surrounding spaces count toward the
                // length.
                if (CheckUtils.checkPhoneNumber(phoneStr) && et_change_pw_phone.getText().length() == LoginConstants.PHONE_MAX_NUM) {
                    tv_change_pw_code.setEnabled(true);
                    tv_change_pw_code.setTextColor(SelvezoResUtils.getColor(R.color.color_E42417));
                } else {
                    tv_change_pw_code.setEnabled(false);
                    tv_change_pw_code.setTextColor(SelvezoResUtils.getColor(R.color.color_939393));
                }
            }
        });
    }

    //初始化数据
    private void initData() {

        // Forget mode shows the phone input group and keeps the code link disabled until a valid
        // number is typed; the other mode shows the bound-phone label, and getUserPhone enables
        // the link once the number arrives.
        if (isForget) {
            tv_change_pw_phone.setVisibility(View.GONE);
            group_change_pw.setVisibility(View.VISIBLE);
            tv_change_pw_code.setEnabled(false);
        } else {
            tv_change_pw_phone.setVisibility(View.VISIBLE);
            group_change_pw.setVisibility(View.GONE);
            //获取用户绑定手机号
            getUserPhone();
        }
    }

    //添加HeadView
    private void addHeadView() {
        SelvezoHeadView selvezoHeadView = new SelvezoHeadView(this);
        selvezoHeadView.initBack().setOnClickListener(v -> finish());
        selvezoHeadView.setLine(View.GONE);
        if (!TextUtils.isEmpty(title)) {
            selvezoHeadView.setTitle(title);
        } else {
            selvezoHeadView.setTitle(SelvezoResUtils.getString(R.string.my_change_password));
        }
        headView.addView(selvezoHeadView);
    }

    @Override
    public void onClick(View v) {

        // Only continues when AppUtils.isFastClick returns true; otherwise the click is ignored,
        // so rapid taps do not fire repeated requests.
        if (!AppUtils.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btn_change_pws) {//修改密码
            changePassword();
        } else if (id == R.id.tv_change_pw_code) {  //获取验证码
            sendSmsCode();
        }
    }

    //修改密码
    private void changePassword() {

        // Inputs are trimmed, so leading or trailing spaces are not part of the code or password
        // sent.
        String smsCodeStr = et_change_pw_code.getText().toString().trim();
        String newPasswordStr = et_new_password.getText().toString().trim();
        String newPasswordAgainStr = et_new_password_again.getText().toString().trim();

        //校验密码格式
        if (!SecretUtils.checkSecret(newPasswordStr)) {
            // The format check comes first, so an invalid first password reports a format error
            // even when the two entries also differ.
            ToastUtils.showToast(this, SelvezoResUtils.getString(R.string.my_password_formal_error));
            return;
        }
        //两次密码是否一致
        if (!newPasswordStr.equals(newPasswordAgainStr)) {
            ToastUtils.showToast(this, SelvezoResUtils.getString(R.string.my_password_different));
            return;
        }

        ChangePwsParams params = new ChangePwsParams();
        // phone is whatever getUserPhone or the last sendSmsCode stored; changePassword never
        // reads the phone input directly.
        params.setPhone(phone);
        // Both entries are sent as MD5 digests, so the server gets hashes rather than the typed
        // text.
        params.setNew_password(MD5Utils.md5(newPasswordStr));
        params.setRenew_password(MD5Utils.md5(newPasswordAgainStr));
        params.setSmsauthcode(smsCodeStr);
        new SelvezoChangePwsService().execute(params, new SelvezoHDSimpleCallback<ChangePwsEntity>() {
            @Override
            public void onSuccess(ChangePwsEntity entity) {
                super.onSuccess(entity);

                if (entity == null) {
                    return;
                }

                // Only "1" counts as success and closes the screen; the server's message is
                // toasted in both outcomes.
                if ("1".equals(entity.getSucceed())) {
                    //修改成功
                    finish();
                }
                ToastUtils.showToast(ChangePasswordActivity.this, entity.getMessage());
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);

                // Request-level failures get a fixed failure string instead of the server text.
                ToastUtils.showToast(ChangePasswordActivity.this, SelvezoResUtils.getString(R.string.my_change_failed));
            }
        });
    }

    //手机号
    private String phone;

    //获取用户绑定手机号
    private void getUserPhone() {

        UserInfoParams params = new UserInfoParams();
        // When no one is logged in the request is sent with an empty uid.
        params.setUid(SelvezoUserInfo.isLogin() ? SelvezoUserInfo.getUserInfo().getUid() : "");
        new SelvezoUserInfoService().execute(params, new SelvezoHDSimpleCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity entity) {
                super.onSuccess(entity);

                if (entity == null) {
                    return;
                }

                if ("1".equals(entity.getSucceed())) {
                    UserInfoEntity.InfoDTO info = entity.getInfo();
                    if (info != null) {
                        // The raw number is kept in phone for later requests, while the label
                        // shows it masked by PhoneNumUtils.hidePhone; if succeed is not "1" or
                        // info is null, phone stays unset.
                        phone = info.getPhone();
                        //设置手机号
                        tv_change_pw_phone.setText(String.format("%s%s", SelvezoResUtils.getString(R.string.my_have_bind_phone), PhoneNumUtils.hidePhone(phone)));
                        tv_change_pw_code.setEnabled(true);
                        tv_change_pw_code.setTextColor(SelvezoResUtils.getColor(R.color.color_E42417));
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Failures here only reach the base callback; no toast is shown and the label
                // keeps its initial text.
                super.onError(code, msg);
            }
        });
    }

    //发送短信验证码
    private void sendSmsCode() {
        // In forget mode the typed number overwrites phone on every send, so changePassword uses
        // the number that last received a code.
        if (isForget) {
            phone = et_change_pw_phone.getText().toString().trim();
        }
        SmsParams smsParams = new SmsParams();
        smsParams.setPhone(phone);
        // The device IP is sent with the phone number.
        smsParams.setSms_ip(DeviceIPUtils.getIP(this));
        new SelvezoSmsService().execute(smsParams, new SelvezoHDSimpleCallback<SmsEntity>() {
            @Override
            public void onSuccess(SmsEntity entity) {
                super.onSuccess(entity);

                if (entity == null) {
                    return;
                }

                // The old timer is passed to restart so the running countdown is replaced, and the
                // field keeps the new one for onDestroy to cancel.
                if ("1".equals(entity.getSucceed())) {
                    //计时器
                    timer = CountDownTimerUtils.restart(timer, tv_change_pw_code);
                }
                ToastUtils.showToast(ChangePasswordActivity.this, entity.getMessage());
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);

                //请求失败
                ToastUtils.showToast(ChangePasswordActivity.this, SelvezoResUtils.getString(R.string.my_send_sms_failed));
            }
        });
    }

    //设置按钮是否可点
    private void setButtonEnabled() {
        // Enabled only when both password fields reach PASSWORD_MIN_NUM characters and the code
        // field is non-empty; lengths are untrimmed and the phone field is not checked.
        boolean isEnable = et_new_password.getText().length() >= LoginConstants.PASSWORD_MIN_NUM && et_new_password_again.getText().length() >= LoginConstants.PASSWORD_MIN_NUM && et_change_pw_code.getText().length() > 0;
        btn_change_pws.setEnabled(isEnable);
    }
    //endregion

    //region 接口实现方法

    //region 文字监听

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This listener is shared by the code field and both password fields, so any edit to them
        // re-evaluates the submit button.
        setButtonEnabled();
    }

    //endregion

    //endregion
}
