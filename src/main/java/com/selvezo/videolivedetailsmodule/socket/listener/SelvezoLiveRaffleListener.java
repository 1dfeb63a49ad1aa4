/*
 * Callback contract for raffle pushes: a connect notice and the command part of each raffle
 * message.
 */
package com.selvezo.videolivedetailsmodule.socket.listener;

import com.selvezo.entity_module.hd.push.LiveRaffleEntity;

/**
 * 描述：直播推流模块的监听
 */
@SuppressWarnings({"unused"})
public interface SelvezoLiveRaffleListener {

    /*连接成功*/
    void onConnect();

    void onMessage(LiveRaffleEntity.CommandDTO dto);
}
