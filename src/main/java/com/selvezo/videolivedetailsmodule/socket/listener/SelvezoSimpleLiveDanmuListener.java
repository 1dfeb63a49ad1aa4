/*
 * No-op implementation of SelvezoLiveDanmuListener, so callers can subclass it and override only
 * the callbacks they need; LiveDanmuSocket's setter takes this class rather than the interface.
 */
package com.selvezo.videolivedetailsmodule.socket.listener;

import com.selvezo.entity_module.hd.push.CommentEntity;
import com.selvezo.entity_module.hd.push.LiveCommentEntity;

/**
 * 描述：直播推流模块的监听
 */
@SuppressWarnings({"unused"})
public class SelvezoSimpleLiveDanmuListener implements SelvezoLiveDanmuListener {

    /*连接成功*/
    @Override
    public void onConnect() {

    }

    /*服务器连接终止*/
    @Override
    public void onTermination() {

    }

    @Override
    public void onSendDanmu(CommentEntity danmuBean) {

    }

    @Override
    public void onSendComment(LiveCommentEntity.LiveCommentData liveCommentData) {

    }
}
