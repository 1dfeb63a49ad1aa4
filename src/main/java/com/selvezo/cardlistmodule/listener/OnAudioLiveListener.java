package com.selvezo.cardlistmodule.listener;

import com.selvezo.entity_module.cms.live.TvLiveListEntity;

/**
 * Receives the chosen station together with its list position.
 */
public interface OnAudioLiveListener {
    /**
     * 切换电台
     * @param audioLive 电台
     * @param position  位置
     */
    void changeAudioLive(TvLiveListEntity.TvLive audioLive, int position);
}
