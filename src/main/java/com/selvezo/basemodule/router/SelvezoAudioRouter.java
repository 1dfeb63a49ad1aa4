package com.selvezo.basemodule.router;

/**
 * 音频路由表
 */
public class SelvezoAudioRouter {

    /**
     * 音频组
     */
    public static final String GROUP = "/audio_module/";
    /**
     * 音频详情
     */
    public static final String AUDIO_DETAILS = GROUP + "details";
    /**
     * 广播详情
     */
    public static final String RADIO_DETAILS = GROUP + "radio_details";

}
