/*
 * Shows the user's account settings: the bound phone, whether a WeiXin unionid is stored, and
 * whether a password exists. Each row opens another routed screen. initData fills the rows from
 * SelvezoUserInfo and asks the user info service for the phone number. It runs again when the
 * bind-phone screen returns BIND_PHONE_RESULT_CODE and whenever a WeiXinBindEvent arrives on the
 * main thread. The activity registers with the default EventBus in onCreate and unregisters in
 * onDestroy, so events refresh it only while it exists.
 */
package com.selvezo.mymodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.PhoneNumUtils;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.userinfo.UserInfoEntity;
import com.selvezo.entity_module.hd.userinfo.params.UserInfoParams;
import com.selvezo.mymodule.LoginConstants;
import com.selvezo.mymodule.LoginLinkUtils;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.event.WeiXinBindEvent;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.userinfo.service.SelvezoUserInfoService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountAndSafetyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Container that addHeadView fills with the generated title bar; a local variable in
     * addHeadView has the same name.
     */
    private RelativeLayout headView;
    private RelativeLayout rl_account_safety_change_pws;
    private RelativeLayout rl_account_safety_bind_phone;
    private RelativeLayout rl_account_safety_vx;
    private TextView tv_account_safety_phone;
    private TextView tv_account_safety_vx;
    private TextView tv_account_safety_change_pws;
    private Button btn_close_account;
    private ImageView iv_account_safety_vx_arrow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_and_safety);
        setStatusBarLightMode(true);
        ARouter.getInstance().inject(this);

        // Guarded because EventBus throws if the same subscriber is registered twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        initView();
        setListener();
        initData();
    }

    private void initView() {
        headView = findViewById(R.id.head_account_safety);
        rl_account_safety_change_pws = findViewById(R.id.rl_account_safety_change_pws);
        rl_account_safety_bind_phone = findViewById(R.id.rl_account_safety_bind_phone);
        rl_account_safety_vx = findViewById(R.id.rl_account_safety_vx);
        tv_account_safety_phone = findViewById(R.id.tv_account_safety_phone);
        tv_account_safety_vx = findViewById(R.id.tv_account_safety_vx);
        tv_account_safety_change_pws = findViewById(R.id.tv_account_safety_change_pws);
        btn_close_account = findViewById(R.id.btn_close_account);
        iv_account_safety_vx_arrow = findViewById(R.id.iv_account_safety_vx_arrow);
        // Needs headView already found, since the title bar is added into it.
        addHeadView();
    }

    private void setListener() {
        rl_account_safety_change_pws.setOnClickListener(this);
        rl_account_safety_vx.setOnClickListener(this);
        rl_account_safety_bind_phone.setOnClickListener(this);
        btn_close_account.setOnClickListener(this);
    }

    /**
     * Can run more than once. Each branch resets the labels it touches, except the password label,
     * which is only switched to the set-password text and never switched back.
     */
    private void initData() {
        if (SelvezoUserInfo.isLogin()) {
            getUserPhone();
            // A non-empty unionid counts as bound. The row is disabled and its arrow hidden, so
            // onClick never starts WeiXin login for a bound user. INVISIBLE keeps the arrow's
            // space in the layout.
            if (SelvezoUserInfo.getUserInfo() != null && !TextUtils.isEmpty(SelvezoUserInfo.getUserInfo().getUnionid())) {
                tv_account_safety_vx.setText(SelvezoResUtils.getString(R.string.my_had_bind));
                rl_account_safety_vx.setEnabled(false);
                this.iv_account_safety_vx_arrow.setVisibility(View.INVISIBLE);
            } else {
                tv_account_safety_vx.setText(SelvezoResUtils.getString(R.string.my_to_bind));
                rl_account_safety_vx.setEnabled(true);
                this.iv_account_safety_vx_arrow.setVisibility(View.VISIBLE);
            }
            // An empty stored password means none is set yet, so the row reads as set-password. A
            // null user info leaves the label unchanged.
            if (SelvezoUserInfo.getUserInfo() != null && TextUtils.isEmpty(SelvezoUserInfo.getUserInfo().getPassword())) {
                tv_account_safety_change_pws.setText(SelvezoResUtils.getString(R.string.my_set_password));
            }
        } else {
            // When signed out, no request is made and both the phone and WeiXin rows read as
            // to-bind.
            tv_account_safety_phone.setText(SelvezoResUtils.getString(R.string.my_to_bind));
            tv_account_safety_vx.setText(SelvezoResUtils.getString(R.string.my_to_bind));
        }
    }

    private void addHeadView() {
        SelvezoHeadView headView = new SelvezoHeadView(this);
        // The back arrow closes this screen without setting a result.
        headView.initBack().setOnClickListener(v -> finish());
        headView.setLine(View.GONE);
        headView.setTitle(SelvezoResUtils.getString(R.string.my_account_safety));
        // this.headView is the layout container; the local headView is the new title bar.
        this.headView.addView(headView);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_account_safety_change_pws) {
            // Opens the change-password screen in non-forget mode with the set-password title.
            ARouter.getInstance().build("/my_module/change_password_activity")
                    .withBoolean("CHANGE_PASSWORD_IS_FORGET", false)
                    .withString("CHANGE_PASSWORD_TITLE", SelvezoResUtils.getString(R.string.my_set_password))
                    .navigation();
        } else if (id == R.id.rl_account_safety_bind_phone) {
            // Started for a result so that onActivityResult can refresh the rows after a
            // successful bind.
            ARouter.getInstance().build("/my_module/bind_phone_activity").navigation(this, LoginConstants.BIND_PHONE_REQUEST_CODE);
        } else if (id == R.id.rl_account_safety_vx) {
            // No result is awaited here; the rows are refreshed when a WeiXinBindEvent is
            // received.
            LoginLinkUtils.toWeiXinLogin();
        } else if (id == R.id.btn_close_account) {
            ARouter.getInstance().build("/my_module/logout").navigation();
        }
    }

    /**
     * Fetches the user record by uid and shows the phone masked by PhoneNumUtils.hidePhone, or the
     * to-bind text when the phone is empty. The label is left unchanged on a null entity, a
     * succeed value other than "1", null info, or an error.
     */
    private void getUserPhone() {
        UserInfoParams params = new UserInfoParams();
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
                        String phone = info.getPhone();
                        if (!TextUtils.isEmpty(phone)) {
                            tv_account_safety_phone.setText(PhoneNumUtils.hidePhone(phone));
                        } else {
                            tv_account_safety_phone.setText(SelvezoResUtils.getString(R.string.my_to_bind));
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Errors only reach the base callback; no message is shown to the user.
                super.onError(errorCode, msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than BIND_PHONE_RESULT_CODE, leaves the rows
        // as they are.
        if (requestCode == LoginConstants.BIND_PHONE_REQUEST_CODE) {
            if (resultCode == LoginConstants.BIND_PHONE_RESULT_CODE) {
                initData();
                SelvezoLogUtils.i("onActivityResult BIND_PHONE_REQUEST_CODE");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus drops its reference to this activity.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because initData changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWeiXinData(WeiXinBindEvent event) {
        initData();
        SelvezoLogUtils.i("refreshWeiXinData");
    }
}
