/*
 * No-op implementation of SelvezoLiveRaffleListener, letting callers override only onConnect() or
 * onMessage(); LiveDanmuSocket's setter takes this class.
 */
package com.selvezo.videolivedetailsmodule.socket.listener;

import com.selvezo.entity_module.hd.push.LiveRaffleEntity;

/**
 * 描述：直播推流模块的监听
 */
@SuppressWarnings({"unused"})
public class SelvezoSimpleLiveRaffleListener implements SelvezoLiveRaffleListener {

    /*连接成功*/
    @Override
    public void onConnect() {

    }


    @Override
    public void onMessage(LiveRaffleEntity.CommandDTO dto) {

    }
}
