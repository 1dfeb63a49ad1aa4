/*
 * Callback through which an audio list asks for the item at a position to play.
 */
package com.selvezo.audiodetailsmodule.listener;

/**
 * 音频点击选集播放接口
 */
public interface OnAudioListPlayListener {

    void changeAudioPlay(int position);
}
