/*
 * Builds the settings screen: onCreate binds the row views, then initData shows the logout button
 * for a logged-in user, starts an asynchronous cache-size read whose result arrives through the
 * handler, and asks the update service whether a newer build exists. The update check sets
 * hadNewVersion and updateUrl, which the about-us row later reads to either start updateApk or
 * show a latest-version toast. updateApk is gated by checkOrRequestPermission; when storage
 * permission is missing it returns early, and onRequestPermissionsResult calls it again once every
 * requested permission is granted. onResume refreshes the system notification switch each time the
 * screen returns to the foreground.
 */
package com.selvezo.mymodule.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.service.AddBonusService;
import com.selvezo.basemodule.service.impl.OneKeyLoginListener;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.SelvezoCacheUtils;
import com.selvezo.basemodule.utils.NotificationUtils;
import com.selvezo.basemodule.utils.UpdateUtils;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_utils.app.SelvezoAppUtils;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.file.SelvezoFileUtils;
import com.selvezo.c_utils.file.SelvezoSPUtils;
import com.selvezo.entity_module.cms.appupdate.AppUpdateEntity;
import com.selvezo.entity_module.cms.appupdate.params.AppUpdateParams;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.mymodule.LoginLinkUtils;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.event.LoginEvent;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.appupdate.service.SelvezoAppUpdateService;
import com.selvezo.tipsmodule.dialog.MyDialog;
import com.selvezo.us_appupdate.dowloadmanager.SelvezoDownloadManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description :设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_setting_account_safety;
    private RelativeLayout rl_setting_text_set;
    private RelativeLayout rl_setting_about_us;
    private RelativeLayout rl_setting_clean_cache;
    private RelativeLayout rl_setting_push_message;
    private ImageView iv_setting_push;
    private ImageView iv_setting_push_indivi;
    private RelativeLayout headView;
    private TextView tv_cache;
    private Button exit;



    /**
     * 是否接收个人推送的状态
     */
    private boolean mPush_indivi;

    /**
     * Receives the cache size computed by SelvezoCacheUtils.getCacheSize; what 1 matches the code
     * passed in initData, and obj is cast to the size string shown in the label. It is bound to
     * the looper of the thread that builds the activity, so the label is set on that thread.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                tv_cache.setText((String) msg.obj);
            }
        }
    };
    private TextView tv_setting_about_us;
    /**
     * Set only by the update-check callback, so it is false until that response arrives, and
     * tapping about-us before then shows the latest-version toast.
     */
    private boolean hadNewVersion = false;
    /**
     * Package URL from the update response, used by updateApk both on tap and after a permission
     * grant; it is null until a newer version is reported.
     */
    private String updateUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setStatusBarLightMode(true);
        ARouter.getInstance().inject(this);
        // Views must be found before setListener and initData touch them, so this order is
        // required.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        rl_setting_account_safety = findViewById(R.id.rl_setting_account_safety);
        rl_setting_text_set = findViewById(R.id.rl_setting_text_set);
        rl_setting_about_us = findViewById(R.id.rl_setting_about_us);
        rl_setting_clean_cache = findViewById(R.id.rl_setting_clean_cache);
        rl_setting_push_message = findViewById(R.id.rl_setting_push_message);
        iv_setting_push = findViewById(R.id.iv_setting_push);
        iv_setting_push_indivi = findViewById(R.id.iv_setting_push_indivi);
        headView = findViewById(R.id.head_setting);
        tv_cache = findViewById(R.id.tv_setting_clean);
        exit = findViewById(R.id.btn_exit);

        tv_setting_about_us = findViewById(R.id.tv_setting_about_us);

        addHeadView();
    }

    private void setListener() {
        rl_setting_account_safety.setOnClickListener(this);
        rl_setting_text_set.setOnClickListener(this);
        rl_setting_about_us.setOnClickListener(this);
        rl_setting_clean_cache.setOnClickListener(this);
        iv_setting_push.setOnClickListener(this);
        iv_setting_push_indivi.setOnClickListener(this);
        exit.setOnClickListener(this);
    }

    private void initData() {
        // The exit button is only made visible here; nothing in this method hides it for a
        // logged-out user.
        if (SelvezoUserInfo.isLogin()) {
            exit.setVisibility(View.VISIBLE);
        }
        // Runs the size calculation with this handler and what code 1; the label is filled later
        // in handleMessage.
        SelvezoCacheUtils.getCacheSize(handler, 1, getApplication());
        checkAppUpdate();
        // The personal push flag defaults to true when nothing is stored yet; the icon mirrors the
        // stored value.
        mPush_indivi = (boolean) SelvezoSPUtils.get("push_indivi", true);
        if (mPush_indivi) {
            iv_setting_push_indivi.setImageResource(R.drawable.icon_push_open);
        } else {
            iv_setting_push_indivi.setImageResource(R.drawable.icon_push_close);
        }
    }

    private void addHeadView() {
        SelvezoHeadView selvezoHeadView = new SelvezoHeadView(this);
        selvezoHeadView.initBack().setOnClickListener(v -> finish());
        selvezoHeadView.setLine(View.GONE);
        selvezoHeadView.setTitle(SelvezoResUtils.getString(R.string.my_set));
        headView.addView(selvezoHeadView);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_setting_account_safety) {
            if (!SelvezoUserInfo.isLogin()) {
                Map<String, Object> param = new HashMap<>();
                param.put("MAP_DATA_ROUTER_NAME", "/my_module/account_and_safety_activity");
                // Starts one-key login and carries the target route under MAP_DATA_ROUTER_NAME; on
                // success the account page opens, and on failure the user simply stays on this
                // screen.
                LoginLinkUtils.toOneLogin(this, param, new OneKeyLoginListener() {
                    @Override
                    public void success() {
                        ARouter.getInstance().build("/my_module/account_and_safety_activity").navigation();
                    }

                    @Override
                    public void failed() {

                    }
                });
            } else {
                ARouter.getInstance().build("/my_module/account_and_safety_activity").navigation();
            }
        } else if (id == R.id.rl_setting_text_set) {
            ARouter.getInstance().build("/my_module/text_setting_activity").navigation();
        } else if (id == R.id.iv_setting_push) {
            // The icon is not changed here; onResume re-reads the system state when this screen
            // comes back to the front.
            NotificationUtils.setNotification(this);
        } else if (id == R.id.iv_setting_push_indivi) {
            // Re-reads the stored flag rather than the mPush_indivi field, which is set only in
            // initData. Example: a stored true writes false and shows the close icon, so the icon
            // always follows the newly written value.
            Boolean push_indivi = (Boolean) SelvezoSPUtils.get("push_indivi", true);
            SelvezoSPUtils.put("push_indivi", !push_indivi);

            if (!push_indivi) {
                iv_setting_push_indivi.setImageResource(R.drawable.icon_push_open);
            } else {
                iv_setting_push_indivi.setImageResource(R.drawable.icon_push_close);
            }
        } else if (id == R.id.rl_setting_clean_cache) {
            showCacheDialog();
        } else if (id == R.id.rl_setting_about_us) {
            // Depends on the result of checkAppUpdate; while no newer version is known, only a
            // toast is shown.
            if (hadNewVersion) {
                updateApk(updateUrl);
            } else {
                SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.my_latest_version)).show();
            }
        } else if (id == R.id.btn_exit) {
            // Posting LoginEvent lets subscribers react to the logout, and finish then closes the
            // settings screen.
            SelvezoUserInfo.cleanUserInfo();//清除用户信息
            exit.setVisibility(View.GONE);
            EventBus.getDefault().post(new LoginEvent());
            finish();

        }
    }

    /**
     * 清除缓存
     */
    private void showCacheDialog() {
        MyDialog.Builder builder = new MyDialog.Builder(this);
        builder.setTitle(SelvezoResUtils.getString(R.string.dialog_tips))
                .setMessage(SelvezoResUtils.getString(R.string.my_clean_cache_sure))
                .setNegativeButton((dialog, which, type) -> dialog.dismiss())
                .setPositiveButton((dialog, which, type) -> {
                    // After clearing, the label is set to 0MB directly instead of measuring the
                    // size again.
                    SelvezoCacheUtils.clearAll(getApplication());
                    SelvezoToast.makeNormal(R.string.my_clear_succeed).show();
                    tv_cache.setText("0MB");
                    dialog.dismiss();
                })
                .build()
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume because the system notification setting can change while this
        // screen is in the background. When notifications are enabled, a bonus request of type
        // ACCEPT_PUSH is sent on each resume.
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        SelvezoLogUtils.i("NotificationUtils = " + enabled);
        if (enabled) {
            iv_setting_push.setImageResource(R.drawable.icon_push_open);
            new AddBonusService().addBonus(HDConstants.BonusParamsType.ACCEPT_PUSH);
        } else {
            iv_setting_push.setImageResource(R.drawable.icon_push_close);
        }
    }


    private void checkAppUpdate() {
        // The download manager is initialised before its paths and ids are read in the callback
        // below or in updateApk.
        SelvezoDownloadManager.getInstance().init(this);
        AppUpdateParams params = new AppUpdateParams();
        // Fixed request parameter sent to the update service.
        params.setJson("Android_2.7.8_yunshangbingtuannew");
        SelvezoAppUpdateService updateService = new SelvezoAppUpdateService();
        updateService.execute(params, new SelvezoSimpleCallback<AppUpdateEntity>() {
            @Override
            public void onSuccess(AppUpdateEntity entity) {
                super.onSuccess(entity);
                if (entity == null) {
                    return;
                }
                // Only a response with succeed equal to 1 and a result body is used; otherwise the
                // about-us row keeps its layout text.
                if (1 == entity.getSucceed() && entity.getResult() != null) {
                    AppUpdateEntity.ResultBean result = entity.getResult();
                    int versionNo = 0;
                    // A missing or non-numeric version number leaves versionNo at 0, so the app
                    // counts as up to date. Example: a server value of 305 against installed 304
                    // marks a new version, while a value like 3.0.5 fails to parse and counts as
                    // 0.
                    try {
                        versionNo = Integer.parseInt(entity.getResult().getVersionNo());
                    } catch (Exception ignored) {
                    }

                    int versionCode = SelvezoAppUtils.getVersionCode();
                    SelvezoLogUtils.i("目标版本：" + versionNo);
                    SelvezoLogUtils.i("当前版本：" + versionCode);
                    if (versionNo > versionCode) {
                        // These fields are read later by onClick and updateApk, and the row turns
                        // red and shows the new version name.
                        hadNewVersion = true;
                        updateUrl = result.getPackageUrl();
                        tv_setting_about_us.setText(String.format("%s{%s}", SelvezoResUtils.getString(R.string.my_can_update_version), result.getVersionName()));
                        tv_setting_about_us.setTextColor(SelvezoResUtils.getColor(R.color.color_E42417));
                    } else {
                        hadNewVersion = false;
                        tv_setting_about_us.setText(String.format("%s{%s}", SelvezoResUtils.getString(R.string.my_latest_version), SelvezoAppUtils.getVersionName()));
                        tv_setting_about_us.setTextColor(SelvezoResUtils.getColor(R.color.color_A3A3A3));
                        // With no newer version, any earlier downloaded package and its saved
                        // download id are dropped, so a later update starts fresh.
                        if (SelvezoFileUtils.isFileExists(SelvezoDownloadManager.getInstance().getDownloadPath())) {
                            SelvezoDownloadManager.getInstance().removeOldFile();
                        }
                        if (SelvezoDownloadManager.getInstance().getDownloadId() != 0) {
                            SelvezoSPUtils.remove(SelvezoConstants.SPKey.UPDATE_DOWNLOAD_ID);
                        }
                    }
                }
            }

        });
    }

    /**
     * 还原apk覆盖安装dialog
     */
    private void showInstallDialog() {
        // Offered when the package file already exists, so confirming opens the downloaded file
        // for install instead of downloading it again.
        MyDialog.Builder builder = new MyDialog.Builder(this);
        builder.setTitle(SelvezoResUtils.getString(R.string.update_tips))
                .setMessage(SelvezoResUtils.getString(R.string.update_content))
                .setButtonYesText(SelvezoResUtils.getString(R.string.update_install))
                .setButtonNOText(SelvezoResUtils.getString(R.string.update_cancel))
                .setNegativeButton((dialog, which, type) -> dialog.dismiss())
                .setPositiveButton((dialog, which, type) -> {
                    UpdateUtils.openApkInstall(SettingActivity.this, SelvezoDownloadManager.getInstance().getDownloadPath());
                    dialog.dismiss();
                }).build().show();
    }


    private void updateApk(String url) {
        // Returns early while the permission dialog is shown; onRequestPermissionsResult calls
        // this method again after a grant.
        if (!checkOrRequestPermission(SelvezoConstants.Permission.SETTING_PERMISSION_CODE)) {
            return;
        }
        long downloadId = SelvezoDownloadManager.getInstance().getDownloadId();
        // A nonzero id means a download was started earlier, and only one that is still running
        // blocks a second start.
        if (downloadId != 0 && SelvezoDownloadManager.getInstance().isDownloading()) {
            SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.my_downloading_app)).show();
        } else {
            // A file left by a finished download goes to the install dialog; otherwise a new
            // download of url begins.
            if (SelvezoFileUtils.isFileExists(SelvezoDownloadManager.getInstance().getFilePath())) {
                showInstallDialog();
            } else {
                SelvezoDownloadManager.getInstance().download(url);
                SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.my_downloading_app)).show();
            }
        }
    }


    private boolean checkOrRequestPermission(int permissionCode) {
        // Below Android 6.0, storage permissions are granted at install time, so the method
        // returns true without asking.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {//高版本
            //检查下载更新需要的存储权限
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    ||
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                // The dialog explains why the permission is needed. Only its positive button
                // triggers the system request, using the code that onRequestPermissionsResult
                // checks.
                new MyDialog.Builder(this).setTitle(getString(R.string.photo_permission))
                        .setMessage(SelvezoAppUtils.getAppName() + getString(R.string.need_file_permission_to_update))
                        .setButtonNOText(getString(R.string.permission_refuse))
                        .setButtonYesText(getString(R.string.to_allow)).setPositiveButton((dialog, which, type) -> {
                    requestPermissions(PERMISSIONS_STORAGE, permissionCode);
                    dialog.dismiss();
                })
                        .setNegativeButton((dialog, which, type) -> dialog.dismiss())
                        .build().show();
                // Returning false tells updateApk not to continue for now.
                return false;
            }
        }

        return true;
    }

    /**
     * The two storage permissions checked in checkOrRequestPermission, requested together.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored here.
        if (requestCode == SelvezoConstants.Permission.SETTING_PERMISSION_CODE) {
            boolean granded = true;
            // granded stays true only if every entry is PERMISSION_GRANTED. An empty array, as
            // when the request is cancelled, leaves it true, and updateApk then checks the
            // permissions again itself.
            for (int i = 0; i < grantResults.length; i++) {
                boolean results = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                if (!results) {
                    granded = false;
                }
            }
            if (granded) {
                updateApk(updateUrl);
            } else {
                SelvezoLogUtils.i("onRequestPermissionsResult 权限未同意");
            }

        }
    }
}
