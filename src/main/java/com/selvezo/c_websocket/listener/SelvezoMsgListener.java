/*
 * Single-method callback that receives each incoming WebSocket text message as a String.
 */
package com.selvezo.c_websocket.listener;

/**
 * 描述：WebSocket 收到文本消息的监听（在主线程回调）
 */
public interface SelvezoMsgListener {

    void onMessage(String msg);
}
