/*
 * Shows a two-button permission prompt built with MyDialog.Builder. Cancel only dismisses, while
 * confirm dismisses and then opens the settings screen through PermissionsUtils so the user can
 * change the permission.
 */
package com.selvezo.tipsmodule.dialog;

import android.content.Context;

import com.selvezo.basemodule.utils.PermissionsUtils;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.tipsmodule.R;

/**
 * @description: 用来提示用户打开或关闭权限
 */
public class PermissionDialog {

    private Context mContext;

    public PermissionDialog(Context context) {
        mContext = context;
    }

    public void showDialog(){
        MyDialog dialog = new MyDialog.Builder(mContext)
                .setTitle(SelvezoResUtils.getString(R.string.dialog_tips))
                .setMessage(SelvezoResUtils.getString(R.string.dialog_permission_close))
                .setButtonYesText(SelvezoResUtils.getString(R.string.dialog_to_set))
                .setButtonNOText(SelvezoResUtils.getString(R.string.dialog_cancel))
                .setNegativeButton((dialog1, v, text) -> dialog1.dismiss())
                .setPositiveButton((dialog1, v, text) -> {
                    dialog1.dismiss();
                    //跳转到权限设置页面,打开或关闭权限
                    PermissionsUtils.openSetting(mContext);
                })
                .build();
        // Showing the built dialog directly, rather than calling Builder.show(), means no builder
        // state is kept between calls.
        dialog.show();
    }

}
