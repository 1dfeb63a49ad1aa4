/*
 * Callback through which a WebSocket client reports each connection result as one ConnectStatus
 * value.
 */
package com.selvezo.c_websocket.listener;

/**
 * 描述：WebSocket 连接状态的监听（在主线程回调）
 */
public interface SelvezoConnectListener {

    void onStatus(ConnectStatus connectStatus);

    /**
     * SUCCESS：连接成功；FAILURE：连接失败或被服务端断开（主动 disconnect 不回调）
     */
    enum ConnectStatus {
        SUCCESS, FAILURE
    }
}
