/*
 * Turns a scheme link into an Intent for the matching detail page. It pulls the link out of the
 * URI host, hands it to the card-group router, and resolves the returned route into an activity
 * class and its extras.
 */
package com.selvezo.yunshangbingtuan.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;

/**
 * scheme 链接解析成页面 Intent
 */
public class JumpUtils {

    /**
     * 把 scheme 链接（如 ysbt://id=ARTI...）解析成目标详情页的 Intent
     *
     * @param context 上下文
     * @param url     scheme 链接
     * @param title   详情页标题
     * @return 目标页 Intent，链接不符合规则时为 null
     */
    public static Intent parseIntent(Context context, String url, String title) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) {
            return null;
        }
        // For example, a host of id=ARTI123&x=1 keeps id=ARTI123, and the text after the first =
        // gives ARTI123. If there is no =, indexOf returns -1 and the whole part is kept.
        String link = host.split("&")[0];
        link = link.substring(link.indexOf("=") + 1);
        if (!link.startsWith("http") && !link.startsWith("app://")) {
            link = "app://" + link;
        }
        Postcard postcard = SelvezoCardGroups.navigation(link, title, null, false, false);
        // A null postcard means the router has no page for this link.
        if (postcard == null) {
            return null;
        }
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(context, postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        return intent;
    }
}
