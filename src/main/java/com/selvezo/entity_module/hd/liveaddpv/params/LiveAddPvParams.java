/*
 * Names the live stream whose page view is counted, on top of the shared request fields.
 */
package com.selvezo.entity_module.hd.liveaddpv.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：直播 pv 统计请求参数
 */
public class LiveAddPvParams extends CommonRequestHdParams {

    private String liveid;

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }
}
