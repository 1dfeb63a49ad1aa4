/*
 * Switches the visible page among fragments already added to the activity's fragment manager. It
 * hides every other visible fragment and shows the target in a single transaction.
 */
package com.selvezo.yunshangbingtuan.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvezo.c_utils.content.SelvezoLogUtils;

/**
 * <p>描述：底部导航切换页面：显示选中的 Fragment，隐藏其余的</p>
 */
public class FragmentUitls {

    /**
     * 切换到指定页面
     *
     * @param activity 页面所在的 Activity
     * @param fragment 要显示的页面
     * @param tag      页面名称（底部导航标题）
     */
    public static void switchFragment(FragmentActivity activity, Fragment fragment, String tag) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            // Skips the target and fragments that are already hidden, so the transaction holds
            // only real changes.
            if (f != fragment && !f.isHidden()) {
                transaction.hide(f);
            }
        }
        transaction.show(fragment);
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state; in that case the change can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        SelvezoLogUtils.i("switchFragment " + tag);
    }
}
