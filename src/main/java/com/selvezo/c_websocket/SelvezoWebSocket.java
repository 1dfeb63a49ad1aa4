/*
 * Wraps one OkHttp WebSocket at a time: connect replaces any current socket, and the volatile
 * webSocket field marks which socket is current. Listener callbacks arrive on OkHttp threads. Text
 * messages reach MsgHandle only from the current socket. Status changes are posted to the main
 * thread and dropped unless their socket is still current, so a replaced or disconnected socket
 * reports nothing. The heartbeat reschedules itself on the main Handler through send, and keeps
 * running while sending nothing when no socket exists. setUrl must come before connect, and
 * setHeartBeat before startHeartBeatTimer.
 */
package com.selvezo.c_websocket;

import android.os.Handler;
import android.os.Looper;

import com.selvezo.c_websocket.listener.SelvezoConnectListener;
import com.selvezo.c_websocket.listener.SelvezoMsgListener;
import com.selvezo.c_websocket.msg.MsgHandle;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 描述：基于 OkHttp 的 WebSocket 客户端：连接、发送、心跳、断开。
 * 收到的消息经 MsgHandle、连接状态经主线程 Handler 回调到主线程。
 */
public class SelvezoWebSocket {

    /**
     * One client shared by all instances, so they share its dispatcher and connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Status callbacks and heartbeat ticks both run on the main thread through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MsgHandle msgHandle = new MsgHandle();
    private SelvezoConnectListener connectListener;

    private String url;
    /**
     * Stays 0 until set. With 0, the heartbeat reposts with no delay after every send.
     */
    private int heartBeat;
    private String heartBeatMessage;

    /**
     * 当前连接；断开或重连后旧连接的回调不再上报
     */
    private volatile WebSocket webSocket;

    /**
     * Reposts itself after each send, so it keeps running until cancelHeartBeatTimer removes it.
     * heartBeat is read on every tick, so a new interval applies from the next tick.
     */
    private final Runnable heartBeatTask = new Runnable() {
        @Override
        public void run() {
            send(heartBeatMessage);
            mainHandler.postDelayed(this, heartBeat);
        }
    };

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 设置心跳间隔（毫秒）
     */
    public void setHeartBeat(int milliSeconds) {
        this.heartBeat = milliSeconds;
    }

    public void setHeartBeatMessage(String message) {
        this.heartBeatMessage = message;
    }

    public void setOnMsgListener(SelvezoMsgListener listener) {
        msgHandle.setListener(listener);
    }

    public void setOnConnectListener(SelvezoConnectListener listener) {
        this.connectListener = listener;
    }

    /**
     * 连接，已有的连接先取消
     */
    public void connect() {
        WebSocket old = webSocket;
        if (old != null) {
            // cancel drops the old socket at once, with no close handshake. Its later callbacks
            // fail the current-socket checks.
            old.cancel();
        }
        webSocket = CLIENT.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                // Open events also go through the current-socket check in postStatus.
                postStatus(ws, SelvezoConnectListener.ConnectStatus.SUCCESS);
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                // Checked on the OkHttp thread, so messages from a replaced or disconnected socket
                // are discarded.
                if (ws == webSocket) {
                    msgHandle.receiveMsg(text);
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                // Answers the server's close with the normal code 1000, completing the handshake
                // so that onClosed follows.
                ws.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                // A close from the server and a failure both report FAILURE.
                postStatus(ws, SelvezoConnectListener.ConnectStatus.FAILURE);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                postStatus(ws, SelvezoConnectListener.ConnectStatus.FAILURE);
            }
        });
    }

    private void postStatus(final WebSocket ws, final SelvezoConnectListener.ConnectStatus status) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the Runnable runs, not when it was posted. A status queued before
                // disconnect or a reconnect is dropped if the socket changed in between. A null
                // listener receives nothing.
                if (ws == webSocket && connectListener != null) {
                    connectListener.onStatus(status);
                }
            }
        });
    }

    /**
     * 发送文本，未连接时返回 false
     */
    public boolean send(String text) {
        WebSocket ws = webSocket;
        // Reads the volatile field once so the null check and the send use the same socket. OkHttp
        // returns false when the socket is closing, closed or its outgoing queue is full.
        return ws != null && ws.send(text);
    }

    /**
     * 开始心跳：每隔 heartBeat 毫秒发送一次心跳内容
     */
    public void startHeartBeatTimer() {
        // Cancelling first keeps repeated starts from stacking several heartbeat chains.
        cancelHeartBeatTimer();
        mainHandler.postDelayed(heartBeatTask, heartBeat);
    }

    public void cancelHeartBeatTimer() {
        mainHandler.removeCallbacks(heartBeatTask);
    }

    /**
     * 主动断开：停止心跳并关闭连接，不再回调连接状态
     */
    public void disconnect() {
        cancelHeartBeatTimer();
        WebSocket ws = webSocket;
        // Cleared before closing so the close callbacks fail the current-socket check and report
        // no status.
        webSocket = null;
        if (ws != null) {
            // Graceful close with code 1000, unlike the immediate cancel used in connect.
            ws.close(1000, null);
        }
    }
}
