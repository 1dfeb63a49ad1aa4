/*
 * Turns a detail-page link into an ARouter navigation. Each call first passes a shared one-second
 * throttle, then null arguments become empty strings, RouterPath picks the route, and a postcard
 * carrying the link, title, id and flags is built. The postcard is sent straight away when asked,
 * and otherwise returned unsent. The throttle's last-call time is static and shared by every
 * caller.
 */
package com.selvezo.basemodule.cardgroups;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.c_utils.content.SelvezoLogUtils;

public class SelvezoCardGroups {
    //使用全局Context
    public static Context curContext;

    /**
     * Minimum gap in milliseconds between accepted navigation calls.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Updated on every throttle check, accepted or not.
     */
    private static long lastClickTime;

    /**
     * 将link解析成id
     *
     * @param link 详情页地址
     * @return id
     */
    public static String linkToId(String link) {
        String id = "";
        // Null, empty and any link starting with "http" give an empty id.
        if (!TextUtils.isEmpty(link) && !link.startsWith("http")) {
            if (link.startsWith("app://VERTICALLIVE")) {
                id = link.substring(link.indexOf("app://VERTICAL") + "app://VERTICAL".length());
            } else {
                id = link.substring(link.indexOf("://") + 3);
            }
        }
        return id;
    }

    /**
     * 跳转详情页.不传递自定义对象
     *
     * @param link  详情页地址
     * @param title 详情页标题
     *              <p>
     *              示例：
     *              单详情页地址："app://ARTI2018091320L2":文章详情页
     *              单详情页地址："app://AUDI2018091510D2"：电台详情页
     *              单详情页地址："app://VIDE2018072310L2"：视频详情页
     *              单详情页地址："app://PHOA2018072311L2"：图集详情页
     *              列表页地址："app://GBPage3708224":电台专辑列表页
     *              </p>
     */
    public static void navigation(String link, String title) {
        navigation(link, title, null, true, false);

    }

    /**
     * 跳转详情页.传递自定义数据
     *
     * @param link   详情页地址
     * @param title  详情页标题
     * @param custom 自定义对象
     */
    public static void navigation(String link, String title, Object custom) {

        navigation(link, title, custom, true, false);
    }


    /**
     * 跳转详情页.自动跳转
     *
     * @param link           详情页地址
     * @param title          详情页标题
     * @param showMsgCommond 是否显示评论弹窗
     */
    public static void navigation(String link, String title, boolean showMsgCommond) {

        navigation(link, title, null, true, showMsgCommond);
    }

    /**
     * 跳转详情页.传递自定义数据
     *
     * @param link           详情页地址
     * @param title          详情页标题
     * @param custom         自定义对象
     * @param autoNaviGat    是否跳转到下个页面
     * @param showMsgCommond 是否显示评论弹窗
     */

    public static Postcard navigation(String link, String title, Object custom, boolean autoNaviGat, boolean showMsgCommond) {
        // The throttle runs before any other check, so a rejected call returns null even for a
        // valid link.
        if (!isFastClick()) {
            return null;
        }
        if (title == null) {
            title = "";
        }
        if (link == null) {
            link = "";
        }
        String poutPath = RouterPath.getPouterPath(link);
        // An unmatched link is logged and null is returned; no postcard is built.
        if (TextUtils.isEmpty(poutPath)) {
            SelvezoLogUtils.i("link不符合规则：link=" + link + " title=" + title);
            return null;
        }

        // Link and title are sent under two pairs of keys, and the id comes from linkToId.
        Postcard postcard = ARouter.getInstance()
                .build(poutPath)
                .withString("link", link)
                .withString("title", title)
                .withString("id", linkToId(link))
                .withString("WEB_VIEW_URL", link)
                .withString("WEB_VIEW_TITLE", title)
                .withBoolean("WEB_VIEW_SHARE", true)
                .withBoolean("showCommentDialog", showMsgCommond)
                .withObject("custom", custom);
        // With autoNaviGat false, the caller gets the postcard unsent and must navigate it.
        if (autoNaviGat) {
            postcard.navigation();
        }
        return postcard;

    }

    /**
     * Returns true only when more than 1000 ms have passed since the previous call. The time is
     * recorded even when a call is rejected: calls at 0, 600 and 1500 ms give true, false, false,
     * because 1500 − 600 is only 900.
     */
    public static synchronized boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }

}
