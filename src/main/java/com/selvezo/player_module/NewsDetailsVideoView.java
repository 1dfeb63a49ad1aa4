/*
 * Plays one on-demand URL inside article text. initPlayerInfo wraps the URL as the only, default
 * stream of a new play entity. When all playback completes, the view returns to portrait if it is
 * landscape and asks CCTVVideoManager to show its replay layer over this view.
 */
package com.selvezo.player_module;

import android.content.Context;

import com.selvezo.player_module.entity.CCTVMainPlayEntity;
import com.selvezo.player_module.entity.CCTVStreamEntity;
import com.selvezo.player_module.widget.BaseVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：文章正文中的视频播放器，播完后显示CCTVVideoManager登记的重播层</p>
 */
public class NewsDetailsVideoView extends BaseVideoView {

    public NewsDetailsVideoView(Context context) {
        super(context);
    }

    public void initPlayerInfo(String link, String title, String url) {
        CCTVMainPlayEntity playEntity = new CCTVMainPlayEntity();
        playEntity.setLink(link);
        playEntity.setTitle(title);
        playEntity.setLive(false);
        List<CCTVStreamEntity> codeRateList = new ArrayList<>(1);
        CCTVStreamEntity stream = new CCTVStreamEntity();
        stream.setPlayURL(url);
        // The lone default stream keeps curRateIndex at 0; an empty url is still added, so
        // getCurPlayURL(true) returns null.
        stream.setDefault(true);
        codeRateList.add(stream);
        playEntity.setCodeRateList(codeRateList);
        setPlay(playEntity);
    }

    @Override
    public void onPlayAllCompletion() {
        // Base completion handling runs first; this override only adds the portrait reset and the
        // replay layer.
        super.onPlayAllCompletion();
        if (getMediaController().isHorizontal()) {
            getMediaController().getOrientation().changeToPortrait();
        }
        CCTVVideoManager.getInstance().showOrHiddenPlayLayerView(getContext(), VISIBLE, this);
    }
}
