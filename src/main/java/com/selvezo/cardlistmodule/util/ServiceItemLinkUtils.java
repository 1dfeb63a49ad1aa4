/*
 * Opens a service item by its link. Http links containing liveType=11 launch a WeChat mini program
 * with the appid and path query values, other http links open the web module's h5 route, and any
 * other link goes to SelvezoCardGroups.navigation with the title.
 */
package com.selvezo.cardlistmodule.util;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.userpreferencemodule.weixin.miniprogram.WeiXinMiniProgramService;

public class ServiceItemLinkUtils {

    private static final String APP_ID = "appid";
    private static final String PATH = "path";

    public static void toServiceActivity(String link, String title) {
        if (TextUtils.isEmpty(link)) return;
        SelvezoLogUtils.i("link = " + link);
        if (link.startsWith("http")) {
            //网站跳转
            if (link.contains("liveType=11")) {
                WeiXinMiniProgramService weiXinMiniProgramService = new WeiXinMiniProgramService();
                weiXinMiniProgramService.toMiniProgram(getValueByName(link,APP_ID), getValueByName(link,PATH));
            }else{
                ARouter.getInstance()
                        .build("/web_module/h5")
                        .withString("WEB_VIEW_URL", link)
                        .navigation();
            }
        } else {
            SelvezoCardGroups.navigation(link, title);
        }

    }
    /**
     * Takes the text after the first "?" (the whole string when there is none), splits it on "&"
     * and returns the first piece containing name, with "name=" removed, or "" when no piece does;
     * for "a?appid=abc&path=p/q" and "path" it returns "p/q".
     */
    public static String getValueByName(String weChatLink,String name){
        String wechatParams=weChatLink.substring(weChatLink.indexOf("?")+1);
        String[] split = wechatParams.split("&");
        for(String params:split){
            if(params.contains(name)){
                return params.replace(name+"=","");
            }
        }
        return "";
    }
}
