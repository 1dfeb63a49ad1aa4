/*
 * Collects a phone number and an SMS code and submits them on one of two paths. With no injected
 * WeiXin data, it binds or changes the current user's phone, stores the new number locally and
 * returns BIND_PHONE_RESULT_CODE to the caller. With WeiXin data from the "WX_LOGIN_PARAMS" extra,
 * it signs in through the WeiXin login service, saves the returned user, posts a LoginEvent and
 * closes. A text watcher enables the send-code link and submit button only for valid input. A
 * countdown timer kept in a field is restarted after each successful code request and cancelled in
 * onDestroy.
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.service.AddBonusService;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.AppUtils;
import com.selvezo.basemodule.utils.DeviceIPUtils;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.entity_module.hd.bindphone.BindPhoneEntity;
import com.selvezo.entity_module.hd.bindphone.params.BindPhoneParams;
import com.selvezo.entity_module.hd.login.UserInfoGetEntity;
import com.selvezo.entity_module.hd.sms.SmsEntity;
import com.selvezo.entity_module.hd.sms.params.SmsParams;
import com.selvezo.entity_module.hd.weixinlogin.WeiXinLoginParams;
import com.selvezo.entity_module.utils.MyDeviceUtils;
import com.selvezo.mymodule.LoginConstants;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.event.LoginEvent;
import com.selvezo.mymodule.utils.CheckUtils;
import com.selvezo.mymodule.utils.CountDownTimerUtils;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.bindphone.service.SelvezoBindPhoneService;
import com.selvezo.service_hd_module.http.sms.service.SelvezoSmsService;
import com.selvezo.service_hd_module.http.weixinlogin.service.SelvezoWeiXinLoginService;
import com.selvezo.tipsmodule.toast.ToastUtils;
import com.selvezo.userpreferencemodule.weixin.login.entity.WeiXinInfoEntity;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/my_module/bind_phone_activity")
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private RelativeLayout headView;
    private EditText phone;
    private EditText code;
    private TextView sendCode;
    private Button btn_bind_phone;

    /**
     * Null until the first successful SMS request. After that it holds the timer returned by
     * CountDownTimerUtils.restart.
     */
    private CountDownTimerUtils timer;

    // Filled from the "WX_LOGIN_PARAMS" extra by ARouter injection
    WeiXinInfoEntity weiXinInfoEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        setStatusBarLightMode(true);
        // Must run before any click is handled, since weiXinInfoEntity decides which submit path
        // onClick takes.
        ARouter.getInstance().inject(this);

        initView();
        setListener();
        initData();
    }

    @Override
    public void onDestroy() {
        // The timer is stopped and cleared before the activity is torn down.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    private void initView() {
        headView = findViewById(R.id.head_bind_phone);
        phone = findViewById(R.id.et_bind_phone);
        code = findViewById(R.id.et_bind_code);
        sendCode = findViewById(R.id.tv_bind_phone_code);
        btn_bind_phone = findViewById(R.id.btn_bind_phone);
        addHeadView();
    }

    private void setListener() {
        sendCode.setOnClickListener(this);
        btn_bind_phone.setOnClickListener(this);

        phone.addTextChangedListener(this);
        // Both fields share one watcher, so editing either one re-evaluates the button and the
        // send-code link.
        code.addTextChangedListener(this);
    }

    private void initData() {

    }

    private void addHeadView() {
        SelvezoHeadView headView = new SelvezoHeadView(this);
        headView.initBack().setOnClickListener(v -> finish());
        headView.setLine(View.GONE);
        // A signed-in user gets the change-phone title; otherwise the title is bind-phone.
        if (SelvezoUserInfo.isLogin()) {
            headView.setTitle(SelvezoResUtils.getString(R.string.my_change_phone));
        } else {
            headView.setTitle(SelvezoResUtils.getString(R.string.my_bind_phone));
        }

        this.headView.addView(headView);
    }

    @Override
    public void onClick(View view) {
        // Taps are handled only when AppUtils.isFastClick() returns true.
        if(!AppUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_bind_phone_code) {
            sendSmsCode();
        } else if (id == R.id.btn_bind_phone) {
            // The presence of injected WeiXin data, not the login state, picks the submit path.
            if (weiXinInfoEntity != null) {
                uploadPhoneAndCode(weiXinInfoEntity);
            } else {
                bindPhone();
            }
        }
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode() {
        SmsParams params = new SmsParams();
        params.setPhone(phone.getText().toString().trim());
        // The device IP is sent along with the trimmed phone number.
        params.setSms_ip(DeviceIPUtils.getIP(this));
        new SelvezoSmsService().execute(params, new SelvezoHDSimpleCallback<SmsEntity>() {
            @Override
            public void onSuccess(SmsEntity entity) {
                super.onSuccess(entity);
                if (entity == null) {
                    return;
                }
                if ("1".equals(entity.getSucceed())) {
                    // Only a succeed value of "1" starts the countdown. The previous timer is
                    // handed to restart, and the returned one is kept.
                    timer = CountDownTimerUtils.restart(timer, sendCode);
                } else {
                    ToastUtils.showToast(BindPhoneActivity.this, entity.getMessage());
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                ToastUtils.showToast(BindPhoneActivity.this, SelvezoResUtils.getString(R.string.my_send_sms_failed));
            }
        });
    }

    /**
     * 绑定手机/ 修改手机
     */
    private void bindPhone() {
        BindPhoneParams params = new BindPhoneParams();
        params.setPhone(phone.getText().toString().trim());
        // A signed-out user sends an empty uid rather than null.
        String uid = SelvezoUserInfo.isLogin() ? SelvezoUserInfo.getUserInfo().getUid() : null;
        params.setUid(TextUtils.isEmpty(uid) ? "" : uid);
        params.setSmsauthcode(code.getText().toString().trim());
        new SelvezoBindPhoneService().execute(params, new SelvezoHDSimpleCallback<BindPhoneEntity>() {
            @Override
            public void onSuccess(BindPhoneEntity entity) {
                super.onSuccess(entity);
                if (entity == null) {
                    return;
                }
                if ("1".equals(entity.getSucceed())) {
                    ToastUtils.showToast(BindPhoneActivity.this, entity.getMessage());
                    // The stored user is cleared and saved again with the new phone number. If
                    // nothing is stored, only the result code is set before finishing.
                    UserInfoGetEntity userInfoGetEntity = SelvezoUserInfo.getUserInfoGetEntity();
                    if (userInfoGetEntity != null && userInfoGetEntity.getData() != null) {
                        userInfoGetEntity.getData().setPhone(phone.getText().toString().trim());
                        SelvezoUserInfo.cleanUserInfo();
                        SelvezoUserInfo.saveUserInfo(userInfoGetEntity);
                    }
                    // AccountAndSafetyActivity checks for this code in onActivityResult and
                    // refreshes its rows.
                    setResult(LoginConstants.BIND_PHONE_RESULT_CODE);
                    finish();
                } else {
                    ToastUtils.showToast(BindPhoneActivity.this, entity.getMessage());
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                ToastUtils.showToast(BindPhoneActivity.this, SelvezoResUtils.getString(R.string.my_bind_failed));
            }
        });
    }

    /**
     * 上传手机号+验证码
     *
     * @param weiXinInfoEntity 微信信息
     */
    private void uploadPhoneAndCode(WeiXinInfoEntity weiXinInfoEntity) {
        WeiXinLoginParams params = new WeiXinLoginParams();
        // The WeiXin unionid fills both oauthid and unionid.
        params.setOauthid(weiXinInfoEntity.getUnionid());
        params.setUnionid(weiXinInfoEntity.getUnionid());
        params.setUsername(weiXinInfoEntity.getNickname());
        params.setUserlogo(weiXinInfoEntity.getHeadimgurl());
        params.setDeviceid(MyDeviceUtils.getDeviceID());

        // The phone and code are sent with the WeiXin profile so the server can link them in one
        // request.
        params.setPhone(phone.getText().toString().trim());
        params.setSmsauthcode(code.getText().toString().trim());

        new SelvezoWeiXinLoginService().execute(params, new SelvezoHDSimpleCallback<UserInfoGetEntity>() {
            @Override
            public void onSuccess(UserInfoGetEntity entity) {
                super.onSuccess(entity);
                if (entity == null) {
                    return;
                }
                // The user is saved before the login bonus request and the LoginEvent are issued.
                if ("1".equals(entity.getSucceed())) {
                    SelvezoUserInfo.saveUserInfo(entity);
                    new AddBonusService().addBonus(HDConstants.BonusParamsType.LOGIN);
                    EventBus.getDefault().post(new LoginEvent());
                    finish();
                }
                // The server message is shown whether or not the login succeeded, including after
                // finish has been called.
                SelvezoToast.makeNormal(entity.getMessage()).show();
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                ToastUtils.showToast(BindPhoneActivity.this, SelvezoResUtils.getString(R.string.my_bind_failed));
            }
        });
    }

    /**
     * 设置按钮是否可用
     */
    private void setButtonEnabled() {
        // Requires exactly PHONE_MAX_NUM characters in the phone field and at least one in the
        // code field. Lengths are measured on the untrimmed text, while the values sent are
        // trimmed.
        btn_bind_phone.setEnabled(phone.getText().length() == LoginConstants.PHONE_MAX_NUM && code.getText().length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        setButtonEnabled();
        // The link is enabled only when CheckUtils accepts the trimmed number and the raw text has
        // exactly PHONE_MAX_NUM characters. Its colour switches together with its enabled state.
        if (CheckUtils.checkPhoneNumber(phone.getText().toString().trim()) && phone.getText().length() == LoginConstants.PHONE_MAX_NUM) {
            sendCode.setEnabled(true);
            sendCode.setTextColor(SelvezoResUtils.getColor(R.color.color_E42417));
        } else {
            sendCode.setEnabled(false);
            sendCode.setTextColor(SelvezoResUtils.getColor(R.color.color_939393));
        }
    }
}
