/*
 * No-op base class for live image callbacks; LiveDanmuSocket calls its onConnect() after each
 * successful connection.
 */
package com.selvezo.videolivedetailsmodule.socket.listener;

import com.selvezo.entity_module.hd.push.LiveImagesListEntity;

/**
 * 描述：直播图片监听
 */
@SuppressWarnings({"unused"})
public class SelvezoSimpleLiveImagesListener {


    /*连接成功*/
    public void onConnect() {

    }

    public void onMessage(LiveImagesListEntity.LiveImagesListData liveImagesData) {

    }
}
