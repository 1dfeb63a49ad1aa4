/*
 * Shows and edits the logged-in user's profile: avatar, nickname, sex, region, birthday, bound
 * phone and the rl_personal_vx binding row. initData fetches the record by uid, merges its
 * non-empty fields into the cached login entity, fills the views, keeps the record in userInfoBean
 * and rebuilds the birthday picker. Each edit dialog or picker changes userInfoBean and passes the
 * whole record to updateInfo. On success, updateInfo calls initData again, so the views and the
 * cache are refreshed from the server. A phone-binding result or a WeiXinBindEvent also triggers
 * initData. userInfoBean and pvTime stay null until the first successful fetch, so most edit paths
 * do nothing before then.
 */
package com.selvezo.mymodule.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.dialog.LoadingDialog;
import com.selvezo.basemodule.editfilter.NameInputFilter;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.PhoneNumUtils;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.SelvezoUtils;
import com.selvezo.c_utils.app.SelvezoAppUtils;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoDensityUtils;
import com.selvezo.entity_module.hd.login.UserInfoGetEntity;
import com.selvezo.entity_module.hd.updateuserinfo.UpdateUserInfoEntity;
import com.selvezo.entity_module.hd.updateuserinfo.params.UpdateUserInfoParams;
import com.selvezo.entity_module.hd.userinfo.UserInfoEntity;
import com.selvezo.entity_module.hd.userinfo.params.UserInfoParams;
import com.selvezo.mymodule.LoginConstants;
import com.selvezo.mymodule.LoginLinkUtils;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.event.WeiXinBindEvent;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.updateuserinfo.service.SelvezoUpdateUserInfoService;
import com.selvezo.service_hd_module.http.userinfo.service.SelvezoUserInfoService;
import com.selvezo.tipsmodule.dialog.BottomDialog;
import com.selvezo.tipsmodule.dialog.MyDialog;
import com.selvezo.tipsmodule.dialog.SexDialog;
import com.selvezo.tipsmodule.selector.LocationCallBack;
import com.selvezo.tipsmodule.selector.LocationPopWindow;
import com.selvezo.tipsmodule.toast.ToastUtils;
import com.selvezo.ue_takephoto.SelvezoTakePhoto;
import com.selvezo.ue_takephoto.callback.SelvezoOnTakePhotoCallBack;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class PersonalDataActivity extends BaseActivity implements View.OnClickListener, LocationCallBack, SelvezoOnTakePhotoCallBack {

    /**
     * The same pattern parses the server birthday in timeView and formats a picked date in
     * getTime, so the value sent back has the form it was read in, e.g. "1990/05/20".
     */
    private final String BIRTHDAY_TIME_FORMAT = "yyyy/MM/dd";

    private RelativeLayout rl_personal_phone, rl_personal_vx, rl_personal_location, rl_personal_icon, rl_personal_name, rl_personal_sex, rl_personal_birthday;

    private TextView tv_personal_phone, tv_personal_vx, tv_personal_region, tv_personal_birthday, tv_personal_name, tv_personal_sex;

    private TimePickerView pvTime;// 生日选择
    /**
     * The order matters: index 0 is the man label, which maps to code "1", and index 1 is the
     * woman label, which maps to "2". showSexDialog uses code minus one as the preselected index.
     */
    private final String[] sexData = {SelvezoResUtils.getString(R.string.my_man),
            SelvezoResUtils.getString(R.string.my_woman),};
    /**
     * Index 0 (camera) and index 1 (album) match the switch cases in showPhotoDialog.
     */
    private final String[] selectData = {SelvezoResUtils.getString(R.string.my_open_camera),
            SelvezoResUtils.getString(R.string.my_select_pic_phone),
    };
    private RelativeLayout parent;
    private ImageView icon, iv_personal_vx_arrow;

    /**
     * The server record last fetched. Edits change this object in place before sending it, so a
     * failed update still leaves the changed value here for the next request.
     */
    private UserInfoEntity.InfoDTO userInfoBean;

    /**
     * Created lazily by showLoading and reused. The onComplete of both requests dismisses it.
     */
    private Dialog loadingDialog;

    /**
     * Path of a newly picked avatar. updateInfo attaches it only while it is non-empty and clears
     * it after a successful update. After a failed update it stays set, so the next edit of any
     * field uploads it again.
     */
    private String iconFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        setStatusBarLightMode(true);
        ARouter.getInstance().inject(this);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        setListener();
        // The dialog is shown only when logged in, because initData returns early otherwise and no
        // onComplete would dismiss it.
        if (SelvezoUserInfo.isLogin()) {
            showLoading();
        }
        initData();
    }

    private void initView() {
        icon = findViewById(R.id.iv_my_personal_icon);
        tv_personal_name = findViewById(R.id.tv_personal_name);
        tv_personal_sex = findViewById(R.id.tv_personal_sex);
        tv_personal_region = findViewById(R.id.tv_personal_region);
        tv_personal_birthday = findViewById(R.id.tv_personal_birthday);
        tv_personal_phone = findViewById(R.id.tv_personal_phone);
        tv_personal_vx = findViewById(R.id.tv_personal_vx);
        rl_personal_phone = findViewById(R.id.rl_personal_phone);
        rl_personal_vx = findViewById(R.id.rl_personal_vx);
        rl_personal_location = findViewById(R.id.rl_personal_location);
        rl_personal_icon = findViewById(R.id.rl_personal_icon);
        rl_personal_name = findViewById(R.id.rl_personal_name);
        rl_personal_sex = findViewById(R.id.rl_personal_sex);
        rl_personal_birthday = findViewById(R.id.rl_personal_birthday);
        iv_personal_vx_arrow = findViewById(R.id.iv_personal_vx_arrow);
        parent = findViewById(R.id.head_personal_data);
        addHeadView();
    }

    private void setListener() {
        rl_personal_phone.setOnClickListener(this);
        rl_personal_vx.setOnClickListener(this);
        rl_personal_location.setOnClickListener(this);
        rl_personal_icon.setOnClickListener(this);
        rl_personal_name.setOnClickListener(this);
        rl_personal_sex.setOnClickListener(this);
        rl_personal_birthday.setOnClickListener(this);
    }

    /**
     * Runs at creation, after every successful update, after a phone-binding result and on
     * WeiXinBindEvent. Each call starts a new request and repaints the views from its answer.
     */
    private void initData() {
        if (!SelvezoUserInfo.isLogin()) {
            return;
        }
        UserInfoParams userInfoParams = new UserInfoParams();
        userInfoParams.setUid(SelvezoUserInfo.getUserInfo().getUid());
        new SelvezoUserInfoService().execute(userInfoParams, new SelvezoHDSimpleCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity userInfoEntity) {
                super.onSuccess(userInfoEntity);
                if (userInfoEntity == null) {
                    return;
                }
                // The service marks success with the string "1". Any other value leaves the views
                // and the cache unchanged.
                if ("1".equals(userInfoEntity.getSucceed())) {
                    UserInfoGetEntity userInfoEntity1 = SelvezoUserInfo.getUserInfoGetEntity();
                    // Only non-empty server values overwrite the cached login entity, so a blank
                    // field in the response keeps the cached value.
                    if (userInfoEntity1 != null && userInfoEntity1.getData() != null && userInfoEntity.getInfo() != null) {
                        if (!TextUtils.isEmpty(userInfoEntity.getInfo().getUserlogo())) {
                            userInfoEntity1.getData().setUserlogo(userInfoEntity.getInfo().getUserlogo());
                        }
                        if (!TextUtils.isEmpty(userInfoEntity.getInfo().getNickname())) {
                            userInfoEntity1.getData().setNickname(userInfoEntity.getInfo().getNickname());
                        }
                        if (!TextUtils.isEmpty(userInfoEntity.getInfo().getSex())) {
                            userInfoEntity1.getData().setSex(userInfoEntity.getInfo().getSex());
                        }
                        if (!TextUtils.isEmpty(userInfoEntity.getInfo().getConsigneelocation())) {
                            userInfoEntity1.getData().setConsigneelocation(userInfoEntity.getInfo().getConsigneelocation());
                        }
                        if (!TextUtils.isEmpty(userInfoEntity.getInfo().getBirthday())) {
                            userInfoEntity1.getData().setBirthday(userInfoEntity.getInfo().getBirthday());
                        }
                        if (!TextUtils.isEmpty(userInfoEntity.getInfo().getPhone())) {
                            userInfoEntity1.getData().setPhone(userInfoEntity.getInfo().getPhone());
                        }
                        if (!TextUtils.isEmpty(userInfoEntity.getInfo().getUnionid())) {
                            userInfoEntity1.getData().setUnionid(userInfoEntity.getInfo().getUnionid());
                        }
                        // The stored user info is cleared and saved again from the merged entity,
                        // so other readers of SelvezoUserInfo see the new values.
                        SelvezoUserInfo.cleanUserInfo();
                        SelvezoUserInfo.saveUserInfo(userInfoEntity1);
                    }
                    // The pieces below run only when the response has an info block, including the
                    // timeView rebuild. That rebuild makes the picker's start date follow the
                    // latest birthday.
                    if (userInfoEntity.getInfo() != null) {
                        // Keeps the server object itself. Later edits mutate this reference, and
                        // the phone and unionid stay as the server returned them.
                        userInfoBean = userInfoEntity.getInfo();
                        tv_personal_name.setText(userInfoBean.getNickname());
                        tv_personal_sex.setText(getSexName(userInfoBean.getSex()));
                        tv_personal_region.setText(userInfoBean.getConsigneelocation());
                        tv_personal_birthday.setText(userInfoBean.getBirthday());
                        // A bound phone is shown masked by hidePhone. With no phone, the row shows
                        // the "to bind" label.
                        if (!TextUtils.isEmpty(userInfoBean.getPhone())) {
                            tv_personal_phone.setText(PhoneNumUtils.hidePhone(userInfoBean.getPhone()));
                        } else {
                            tv_personal_phone.setText(SelvezoResUtils.getString(R.string.my_to_bind));
                        }

                        // A non-empty unionid means the account is bound, so the row is disabled
                        // and its arrow hidden. Both branches set the enabled state because this
                        // code runs again after every refresh.
                        if (!TextUtils.isEmpty(userInfoBean.getUnionid())) {
                            tv_personal_vx.setText(SelvezoResUtils.getString(R.string.my_had_bind));
                            rl_personal_vx.setEnabled(false);
                            iv_personal_vx_arrow.setVisibility(View.INVISIBLE);

                        } else {
                            rl_personal_vx.setEnabled(true);
                            tv_personal_vx.setText(SelvezoResUtils.getString(R.string.my_to_bind));
                            iv_personal_vx_arrow.setVisibility(View.VISIBLE);
                        }

                        // The avatar loads as a circle, with the same logo drawable as
                        // placeholder, error and fallback image.
                        SelvezoImageLoader.builderCircle(PersonalDataActivity.this)
                                .placeholder(R.drawable.icon_logo_circle)
                                .error(R.drawable.icon_logo_circle)
                                .fallback(R.drawable.icon_logo_circle)
                                .load(userInfoBean.getUserlogo())
                                .into(icon);

                        //时间选择器
                        timeView();
                    }
                }
            }

            // No toast here. A failed fetch leaves the current views and userInfoBean as they
            // were.
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Both guards are needed: the dialog may never have been created, or may already
                // be closed.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * The input is prefilled with the trimmed current name and limited by NameInputFilter.
     * Confirming sets the nickname and sends the whole record. The label itself changes only when
     * initData repaints after a successful update. With no record yet, confirming just closes the
     * dialog.
     */
    private void changeNameDialog() {
        new MyDialog.Builder(this)
                .setTitle(SelvezoResUtils.getString(R.string.my_please_input_name))
                .showInput(true)
                .setInputText(tv_personal_name.getText().toString().trim())
                .setInputFilter(new InputFilter[]{new NameInputFilter()})
                .setButtonYesText(SelvezoResUtils.getString(R.string.my_confirm_change))
                .setPositiveButton((dialog, view, s) -> {
                    if (userInfoBean != null) {
                        userInfoBean.setNickname(s);
                        updateInfo(userInfoBean);
                    }
                    dialog.dismiss();
                })
                .setNegativeButton((dialog, view, s) -> {
                    dialog.dismiss();
                }).build().show();
    }

    /**
     * Resets the views to a logged-out look: default logo, blank fields, and the "to bind" label
     * on both binding rows.
     */
    private void clearLoginData() {
        icon.setImageResource(R.drawable.icon_logo);
        tv_personal_name.setText("");
        tv_personal_sex.setText("");
        tv_personal_region.setText("");
        tv_personal_birthday.setText("");
        tv_personal_phone.setText(SelvezoResUtils.getString(R.string.my_to_bind));
        tv_personal_vx.setText(SelvezoResUtils.getString(R.string.my_to_bind));
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps from the seven rows wired in setListener by view id.
        int id = v.getId();
        // The bind-phone screen opens with BIND_PHONE_REQUEST_CODE, so its outcome arrives in
        // onActivityResult.
        if (id == R.id.rl_personal_phone) {
            //手机号码绑定
            ARouter.getInstance().build("/my_module/bind_phone_activity").navigation(this, LoginConstants.BIND_PHONE_REQUEST_CODE);
        } else if (id == R.id.rl_personal_vx) {
            //微信绑定
            LoginLinkUtils.toWeiXinLogin();
        } else if (id == R.id.rl_personal_location) {
            //区域
            LocationPopWindow locationPopWindow = new LocationPopWindow(this);
            // The popup reports the chosen province, city and area through locationBack.
            locationPopWindow.setLocationCallBack(PersonalDataActivity.this);
            locationPopWindow.showUp2();
        } else if (id == R.id.rl_personal_icon) {
            //头像
            showPhotoDialog();
        } else if (id == R.id.rl_personal_name) {
            //姓名
            changeNameDialog();
        } else if (id == R.id.rl_personal_sex) {
            //性别
            showSexDialog();
        } else if (id == R.id.rl_personal_birthday) {
            //生日
            if (pvTime != null) {
                // pvTime is built only after a successful fetch, so a tap before that is ignored.
                pvTime.show();
            }
        }
    }

    @Override
    public void locationBack(String provineName, String cityName, String areaName) {
        // The log runs before the null check, so a choice made without a loaded record is still
        // logged.
        SelvezoLogUtils.i("province = " + provineName + "; city = " + cityName + "; area = " + areaName);
        // Parts are joined with single spaces, e.g. province "A", city "B", area "C" gives "A B
        // C".
        String consigneelocation = provineName + " " + cityName + " " + areaName;
        if (userInfoBean == null) {
            return;
        }
        // The label shows the new region at once, before the server confirms. A failed update
        // leaves it showing.
        tv_personal_region.setText(consigneelocation);
        userInfoBean.setConsigneelocation(consigneelocation);
        updateInfo(userInfoBean);
    }

    //添加头部
    private void addHeadView() {
        SelvezoHeadView headView = new SelvezoHeadView(this);
        // The back arrow in the header closes this screen.
        headView.initBack().setOnClickListener(view -> {
            finish();
        });
        headView.setLine(8);
        headView.setTitle(SelvezoResUtils.getString(R.string.my_ziliao));
        // The header is added to the head_personal_data container from the layout.
        parent.addView(headView);
    }

    //信息更新
    private void updateInfo(UserInfoEntity.InfoDTO user) {
        //修改用户信息
        showLoading();
        // The request is built from the whole record, so every edit also resends uid, nickname,
        // sex, region and birthday. Phone and unionid are not part of it.
        UpdateUserInfoParams updateUserInfoParams = new UpdateUserInfoParams();
        updateUserInfoParams.setUid(user.getUid());
        updateUserInfoParams.setNickname(user.getNickname());
        updateUserInfoParams.setSex(user.getSex());
        updateUserInfoParams.setConsigneelocation(user.getConsigneelocation());
        updateUserInfoParams.setBirthday(user.getBirthday());
        // An avatar file is attached only while a picked path is pending.
        if (!TextUtils.isEmpty(iconFile)) {
            updateUserInfoParams.setUserlogo(new File(iconFile));
        }
        new SelvezoUpdateUserInfoService().execute(updateUserInfoParams, new SelvezoHDSimpleCallback<UpdateUserInfoEntity>() {
            @Override
            public void onSuccess(UpdateUserInfoEntity updateUserInfoEntity) {
                super.onSuccess(updateUserInfoEntity);
                if (updateUserInfoEntity == null) {
                    return;
                }
                // On success, initData repaints the views and cache from the server. Clearing
                // iconFile keeps later edits from uploading the same image again.
                if ("1".equals(updateUserInfoEntity.getSucceed())) {
                    initData();
                    iconFile = "";
                }

                // For any non-null response, the server's message is toasted, whether or not
                // succeed is "1".
                ToastUtils.showToast(PersonalDataActivity.this, updateUserInfoEntity.getMessage());
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // A transport-level failure shows a fixed failure text instead of a server
                // message.
                ToastUtils.showToast(PersonalDataActivity.this, SelvezoResUtils.getString(R.string.my_change_failed));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // This dismisses the dialog opened at the start of updateInfo. A refetch started
                // by onSuccess opens no dialog of its own, and its onComplete only closes one if
                // it is still showing.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    //选择性别弹窗
    private void showSexDialog() {
        // No record means nothing to preselect or update.
        if (userInfoBean == null) {
            return;
        }
        // The preselected index comes from a round trip: getSexName maps code "1" to the man label
        // and any other value to the woman label, then getSexNum maps back to "1" or "2". So
        // parseInt only ever sees those two. Example: sex null → woman label → "2" → index 1. The
        // callback receives the picked index.
        new SexDialog(this, Arrays.asList(sexData), Integer.parseInt(getSexNum(getSexName(userInfoBean.getSex()))) - 1, size -> {
            tv_personal_sex.setText(sexData[size]);
            userInfoBean.setSex(getSexNum(sexData[size]));
            updateInfo(userInfoBean);
        }).show();
    }

    //时间选择器
    private void timeView() {
        // All three start at now. endDate stays now, so no future birthday can be chosen.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // 月份从0开始，即1900年1月1日
        startDate.set(1900, 0, 1);
        // timeView is only called after userInfoBean is set, so this branch runs in the shown
        // flow.
        if (userInfoBean != null) {
            // 指定要转换的日期格式
            SimpleDateFormat sdf = new SimpleDateFormat(BIRTHDAY_TIME_FORMAT);
            // If the birthday fails to parse, date stays null and the picker opens on today. An
            // empty birthday also gives today through new Date().
            Date date = null;
            if (!TextUtils.isEmpty(userInfoBean.getBirthday())) {
                try {
                    // 将String类型转换为Date类型
                    date = sdf.parse(userInfoBean.getBirthday());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                date = new Date();
            }
            if (date != null) {
                GregorianCalendar gc = new GregorianCalendar();
                gc.setTime(date);
                // Only year, month and day are copied. Example: "1990/05/20" parses to year 1990,
                // month 4 (zero-based), day 20.
                selectedDate.set(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), gc.get(Calendar.DAY_OF_MONTH));
            }
        }

        // userInfoBean is non-null here, because the picker is only built after a fetch that set
        // it. The picked date is formatted, shown, stored and sent with the rest of the record.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (date == null) {
                    return;
                }
                String data = getTime(date);
                tv_personal_birthday.setText(data);
                userInfoBean.setBirthday(data);
                updateInfo(userInfoBean);
            }
        });

        // The custom layout brings its own buttons. Finish calls returnData, which fires
        // onTimeSelect, then closes the picker. Cancel closes it without a callback. pvTime is
        // assigned by build() below before any button can be tapped.
        timePickerBuilder.setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                final TextView ivCancel = v.findViewById(R.id.iv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.returnData();
                        pvTime.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.dismiss();
                    }
                });
            }
        });
        // The text size is given as pixels converted from 5 dp.
        timePickerBuilder.setContentTextSize(SelvezoDensityUtils.dpToPx(5));

        timePickerBuilder.setRangDate(startDate, endDate);
        timePickerBuilder.setDate(selectedDate);
        timePickerBuilder.setLineSpacingMultiplier(2.7f);
        timePickerBuilder.setDividerColor(getResources().getColor(R.color.color_E1E1E1));
        timePickerBuilder.setTextColorCenter(getResources().getColor(R.color.color_000000));
        // Five rows are shown, and the alpha gradient fades the rows away from the centre.
        timePickerBuilder.setItemVisibleCount(5);
        timePickerBuilder.isAlphaGradient(true);
        pvTime = timePickerBuilder.build();
    }

    //格式化时间显示
    private String getTime(Date date) {
        // A new formatter is made for each call, using the same pattern timeView parses with.
        SimpleDateFormat format = new SimpleDateFormat(BIRTHDAY_TIME_FORMAT);
        return format.format(date);
    }

    //获取性别显示名称
    private String getSexName(String sex) {
        // Any value other than "1", including null or empty, shows as the woman label.
        if ("1".equals(sex)) {
            return SelvezoResUtils.getString(R.string.my_man);
        } else {
            return SelvezoResUtils.getString(R.string.my_woman);
        }
    }

    //获取性别显示数值
    private String getSexNum(String sex) {
        SelvezoLogUtils.i(sex);
        // Maps a label back to a code: only an exact match of the man label gives "1", everything
        // else gives "2".
        if (SelvezoResUtils.getString(R.string.my_man).equals(sex)) {
            return "1";
        } else {
            return "2";
        }
    }

    //相机或者相册选择弹窗
    private void showPhotoDialog() {
        // Index 0 needs camera plus storage permissions, index 1 only storage. If they are already
        // granted, the picker opens directly. Otherwise the explanation dialog opens. Either way
        // the sheet closes after a tap.
        BottomDialog bottomDialog = new BottomDialog.Builder(this)
                .setDataList(Arrays.asList(selectData))
                .setOnClickListener(new BottomDialog.OnClickListener() {
                    @Override
                    public void onItemClick(BottomDialog dialog, int index, String data) {
                        switch (index) {
                            case 0:
                                //相机
                                String[] permissions = {
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                };
                                // hasPermissions checks against the application context from
                                // SelvezoUtils, not this activity.
                                if (!EasyPermissions.hasPermissions(SelvezoUtils.getContext(), permissions)) {
                                    showPermissionTips(index);
                                } else {
                                    //已有权限
                                    openCamera();
                                }
                                break;
                            case 1:
                                //相册
                                String[] permissions1 = {
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                };
                                if (!EasyPermissions.hasPermissions(SelvezoUtils.getContext(), permissions1)) {
                                    showPermissionTips(index);
                                } else {
                                    //已有权限
                                    openPhoto();
                                }
                                break;
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(BottomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .build();
        bottomDialog.show();
    }

    /**
     * Receives the picker result started by openCamera or openPhoto. A null or empty list, or a
     * record that has not loaded yet, is ignored.
     */
    @Override
    public void setPhotoList(List<String> list) {
        //获取返回的图片列表
        SelvezoLogUtils.i("图片地址：" + String.valueOf(list));
        if (list == null) {
            return;
        }
        if (list.size() > 0 && userInfoBean != null) {
            //上传头像
            iconFile = list.get(0);
            updateInfo(userInfoBean);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the bind screen's result code must match before the page is
        // fetched again.
        super.onActivityResult(requestCode, resultCode, data);
        //BindPhoneActivity
        if (requestCode == LoginConstants.BIND_PHONE_REQUEST_CODE
                && resultCode == LoginConstants.BIND_PHONE_RESULT_CODE) {
            //绑定成功，重新获取页面数据
            initData();
            SelvezoLogUtils.i("onActivityResult BIND_PHONE_REQUEST_CODE");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, pairing with the guarded register in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so initData and the view updates in its callbacks run there.
     * The event payload is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWeiXinData(WeiXinBindEvent event) {
        //重新设置用户信息
        initData();
        SelvezoLogUtils.i("refreshWeiXinData");
    }

    /**
     * One dialog instance is created lazily and reused for every load.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * Index 0 gets the camera-and-file wording, and any other index the album wording. Each
     * message starts with the app name.
     */
    private void showPermissionTips(int index) {
        String title;
        String message;
        if (index == 0) {
            title = getString(R.string.camera_and_file_permission);
            message = SelvezoAppUtils.getAppName() + getString(R.string.need_file_and_camera_permission_to_header_image);
        } else {
            title = getString(R.string.photo_permission);
            message = SelvezoAppUtils.getAppName() + getString(R.string.need_file_permission_to_header_image);
        }
        new MyDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setButtonNOText(getString(R.string.permission_refuse))
                .setButtonYesText(getString(R.string.to_allow))
                .setPositiveButton((dialog, view, s) -> {
                    // Allowing moves straight on to the camera when index is 0, and to the album
                    // otherwise.
                    toChoose(0 == index);
                    dialog.dismiss();
                })
                .setNegativeButton((dialog, view, s) -> {
                    dialog.dismiss();
                }).build().show();
    }
    /**
     * openCamera and openPhoto set up the same single-image, crop-and-compress picker, differing
     * only in type (1 or 2). Both pass this activity as the callback, so results reach
     * setPhotoList.
     */
    private void toChoose(boolean switchCamera) {
        if (switchCamera) {
            openCamera();
        } else {
            openPhoto();
        }
    }
    //打开相机
    private void openCamera() {
        //初始化图片参数，并调起图片选择器（类型1：相机）
        SelvezoTakePhoto.getInstance().setType(1)
                .setContentType(1)
                .setMaxSelectNum(1)
                .setMultipleOrSingle(true)
                .setIsEnableCrop(true)
                .setIsCamera(false)
                .setIsCompress(true)
                .init(this, this);


    }

    //打开相册
    private void openPhoto() {
        //初始化图片参数，并调起图片选择器（类型2：相册）
        SelvezoTakePhoto.getInstance().setType(2)
                .setContentType(1)
                .setMaxSelectNum(1)
                .setMultipleOrSingle(true)
                .setIsEnableCrop(true)
                .setIsCamera(false)
                .setIsCompress(true)
                .init(this, this);
    }
}
