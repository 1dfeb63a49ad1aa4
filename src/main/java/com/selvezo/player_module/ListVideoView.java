/*
 * Builds an on-demand play entity from a list card and passes it to setPlay. The card's video
 * becomes the stream list, with standard definition current when its URL exists.
 */
package com.selvezo.player_module;

import android.content.Context;

import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.player_module.entity.CCTVMainPlayEntity;
import com.selvezo.player_module.widget.BaseVideoView;

/**
 * <p>描述：列表卡片内播放的点播播放器，由CCTVListVideoManager保证同时只有一个</p>
 */
public class ListVideoView extends BaseVideoView {

    public ListVideoView(Context context) {
        super(context);
    }

    /**
     * 以卡片的视频设置播放信息，播放由verify4gPlay开始
     */
    public void initPlayerInfo(Card card) {
        CCTVMainPlayEntity playEntity = new CCTVMainPlayEntity();
        playEntity.setLink(card.getLink());
        playEntity.setTitle(card.getTitle());
        playEntity.setLive(false);
        playEntity.setHorizontal(false);
        // If the card has no usable URL the list is empty and the current stream is null.
        playEntity.setCodeRateList(getCodeRateList(card.getVideo()));
        setPlay(playEntity);
    }
}
