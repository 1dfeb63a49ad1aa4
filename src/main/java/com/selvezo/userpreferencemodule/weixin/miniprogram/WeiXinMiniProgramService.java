/*
 * Opens a WeChat mini program by sending a launch request through the shared WeChat API, always
 * aimed at the released version.
 */
package com.selvezo.userpreferencemodule.weixin.miniprogram;

import com.selvezo.userpreferencemodule.weixin.SelvezoWeiXin;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

/**
 * <p>描述：拉起微信小程序</p>
 */
public class WeiXinMiniProgramService {

    /**
     * @param userName 小程序原始ID
     * @param path     小程序页面路径，为空时打开首页
     */
    public void toMiniProgram(String userName, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        // Selects the published release rather than a development or preview build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        SelvezoWeiXin.getWeChatApi().sendReq(req);
    }
}
