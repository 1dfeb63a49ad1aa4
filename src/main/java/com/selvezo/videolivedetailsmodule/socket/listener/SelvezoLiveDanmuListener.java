/*
 * Callback contract for the danmu socket: connection success, termination once retries run out,
 * and each matching comment delivered both raw and as LiveCommentData.
 */
package com.selvezo.videolivedetailsmodule.socket.listener;

import com.selvezo.entity_module.hd.push.CommentEntity;
import com.selvezo.entity_module.hd.push.LiveCommentEntity;

/**
 * 描述：直播推流模块的监听
 */
@SuppressWarnings({"unused"})
public interface SelvezoLiveDanmuListener {

    /*连接成功*/
    void onConnect();

    /*服务器连接终止*/
    void onTermination();

    void onSendDanmu(CommentEntity danmuBean);

    void onSendComment(LiveCommentEntity.LiveCommentData liveCommentData);

}
