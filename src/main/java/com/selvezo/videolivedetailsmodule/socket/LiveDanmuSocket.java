/*
 * Keeps one WebSocket to the live push endpoint open for a single live stream, turns its text
 * frames into comment and raffle callbacks, and reconnects after failures. connect() pushes the
 * current URL and heartbeat settings into SelvezoWebSocket and opens it. The connect listener then
 * either starts the heartbeat and notifies each registered listener on success, or cancels the
 * heartbeat and asks retryConnect() to schedule another connect() through the main-looper handler.
 * mIsConnect, mRetryConnectSum and the handler's pending message are the shared state, and
 * onDisconnect() resets all three. setLiveID() has to be called before messages arrive, since
 * onMessage compares each comment's live id against it.
 */
package com.selvezo.videolivedetailsmodule.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.badoo.mobile.util.WeakHandler;
import com.selvezo.c_utils.content.SelvezoJsonUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_websocket.SelvezoWebSocket;
import com.selvezo.c_websocket.listener.SelvezoConnectListener;
import com.selvezo.c_websocket.listener.SelvezoMsgListener;
import com.selvezo.entity_module.hd.push.CommentEntity;
import com.selvezo.entity_module.hd.push.LiveCommentEntity;
import com.selvezo.entity_module.hd.push.LiveRaffleEntity;
import com.selvezo.videolivedetailsmodule.socket.listener.SelvezoSimpleLiveDanmuListener;
import com.selvezo.videolivedetailsmodule.socket.listener.SelvezoSimpleLiveImagesListener;
import com.selvezo.videolivedetailsmodule.socket.listener.SelvezoSimpleLiveRaffleListener;

/**
 * 描述: 推送socket 弹幕获取和发送
 */

public class LiveDanmuSocket {


    /**
     * Static and read on every connect(), so a new value reaches all instances from their next
     * connection attempt on.
     */
    public static String LIVE_PUSH_SOCKET = "ws://203.0.113.1/open/webSocket";

    /**
     * retryConnectCount 重试连接的最大次数
     */
    private int retryConnectCount = 10;
    /**
     * 默认延迟 5000 毫秒后，再次进行连接
     */
    private int retryConnectDelay = 5000;

    /**
     * 记录一共重试的次数
     */
    private int mRetryConnectSum;

    /*webSocket 连接状态*/
    private boolean mIsConnect;

    /**
     * Created once in the constructor and reused across reconnects, so setListener() attaches both
     * listeners to it only once.
     */
    private SelvezoWebSocket mWebSocket;
    /**
     * Delivers the delayed message 1 for reconnects; removeCallbacksAndMessages(null) on success
     * and in onDisconnect() drops any pending one.
     */
    private WeakHandler mWeakHandler;

    //60 秒发一次心跳
    private int milliSeconds = 60 * 1000;
    /**
     * Sent by the socket at the milliSeconds interval once startHeartBeatTimer() runs after a
     * successful connect.
     */
    private String heartBeatMessage = "{\"cmd\":\"msg.ping\"}";

    /**
     * Only comment frames whose liveid equals this value are forwarded; raffle frames are not
     * filtered by it.
     */
    private String liveID;
    /*网络状态*/
    private boolean isNetworkOff;

    /**
     * All three listeners are optional, and every dispatch below checks for null first.
     */
    private SelvezoSimpleLiveDanmuListener simpleMessageListener;

    private SelvezoSimpleLiveRaffleListener raffleMessageListener;

    private SelvezoSimpleLiveImagesListener liveImagesListener;

    public LiveDanmuSocket() {
        // The handler runs on the main looper and handles only message 1. Each one reconnects; a
        // failed attempt schedules the next message 1 through retryConnect() in the failure callback.
        mWeakHandler = new WeakHandler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    connect();
                }
                // Returning true marks every message as handled, including ones other than 1,
                // which are ignored.
                return true;
            }
        });
        mWebSocket = new SelvezoWebSocket();
        setListener();
    }

    public void setLiveID(String liveID) {
        this.liveID = liveID;
    }

    /**
     * 连接
     */
    public void connect() {
        // Settings are applied on each call, so values changed through the setters take effect on
        // the next connect(), including automatic reconnects.
        mWebSocket.setUrl(LIVE_PUSH_SOCKET);
        mWebSocket.setHeartBeat(milliSeconds);
        mWebSocket.setHeartBeatMessage(heartBeatMessage);
        mWebSocket.connect();
    }

    private void setListener() {
        mWebSocket.setOnMsgListener(mMsgListener);
        mWebSocket.setOnConnectListener(mConnectListener);
    }


    /**
     * 设置心跳
     */
    public LiveDanmuSocket setHeartBeat(int milliSeconds) {
        this.milliSeconds = milliSeconds;
        return this;
    }

    /**
     * 设置心跳内容
     */
    public LiveDanmuSocket setHeartBeatMessage(String message) {
        this.heartBeatMessage = message;
        return this;
    }

    /**
     * 设置网络状态
     */
    public void setNetworkOff(boolean isNetworkOff) {
        this.isNetworkOff = isNetworkOff;
    }


    /**
     * 重新进行连接
     */
    private boolean retryConnect() {
        // With the network flagged off, no reconnect is scheduled and true is returned, so the
        // caller does not report termination and the retry count stays as it was.
        if (isNetworkOff) {
            SelvezoLogUtils.i("网络已经断开，无需重新连接");
            return true;
        }
        if (mIsConnect) {
            SelvezoLogUtils.i("已经连接成功，不需要重新连接");
            return true;
        }
        //1.如果已经到了最大重连次数，放弃重连
        if (mRetryConnectSum >= retryConnectCount) {
            // With the defaults of 10 and 5000, the first failure raises the count to 1 and each
            // later failure schedules another attempt 5 s on; when the tenth retry also fails the
            // count is already 10, so this branch runs after eleven attempts in all and about 50 s
            // of waiting.
            SelvezoLogUtils.e("已经到了最大重连次数：" + retryConnectCount + "，放弃重连");
            //达到了重连上限但还是没有成功，停止重连。
            onDisconnect();
            // onDisconnect() has just reset the count to 0, so a later manual connect() starts
            // with a fresh retry budget.
            return false;
        }
        //2.重连次数加一
        mRetryConnectSum++;
        //3.延迟一段时间后再进行断线重连
        mWeakHandler.sendEmptyMessageDelayed(1, retryConnectDelay);
        return true;
    }

    public SelvezoWebSocket getWebSocket() {
        return mWebSocket;
    }

    /**
     * 描述：设置最大重连次数
     */
    public LiveDanmuSocket setRetryConnectCount(int retryConnectCount) {
        this.retryConnectCount = retryConnectCount;
        return this;
    }

    /**
     * 描述：设置延迟后再次重连的延迟时间（毫秒为单位）
     */
    public LiveDanmuSocket setRetryConnectDelay(int retryConnectDelay) {
        this.retryConnectDelay = retryConnectDelay;
        return this;
    }


    /**
     * 退出销毁webSocket
     */
    public void onDisconnect() {
        // Clearing the handler queue keeps a pending delayed reconnect from reopening the socket
        // after this call; no listener is notified here.
        mRetryConnectSum = 0;
        mWebSocket.disconnect();
        mWeakHandler.removeCallbacksAndMessages(null);
        mIsConnect = false;
    }


    /**
     * 描述：为了方便大家使用的监听
     */
    public void setSimpleMessageListener(SelvezoSimpleLiveDanmuListener listener) {
        this.simpleMessageListener = listener;
    }

    /**
     * 描述：抽奖奖品监听
     */
    public void setLiveRaffleListener(SelvezoSimpleLiveRaffleListener listener) {
        this.raffleMessageListener = listener;
    }

    public void setLiveImagesListener(SelvezoSimpleLiveImagesListener listener) {
        this.liveImagesListener = listener;
    }

    /**
     * 描述：消息监听
     */
    private SelvezoMsgListener mMsgListener = new SelvezoMsgListener() {


        @Override
        public void onMessage(String msg) {
            try {
                // 非法 JSON 会在此抛出异常，整条消息被忽略
                JSON.parseObject(msg);
                SelvezoLogUtils.i("直播danmu：" + msg);

                // The same text is parsed independently into a CommentEntity here and into a
                // LiveRaffleEntity below.
                CommentEntity socketData = SelvezoJsonUtils.jsonToBean(msg, CommentEntity.class);

                if (null != socketData) {

                    // A null liveID throws here; the outer catch logs it, and the raffle parse
                    // below is skipped for that frame.
                    if (liveID.equals(socketData.getLiveid())) {
                        // The comment is copied into LiveCommentData with renamed fields, such as
                        // userlogo into user_head, nickname into user_name and state into status.
                        LiveCommentEntity.LiveCommentData liveCommentData = new LiveCommentEntity.LiveCommentData();

                        liveCommentData.setVid(socketData.getLiveid());
                        liveCommentData.setComment_id(socketData.getComment_id());
                        liveCommentData.setUid(socketData.getUid());
                        liveCommentData.setUser_head(socketData.getUserlogo());
                        liveCommentData.setUser_name(socketData.getNickname());
                        liveCommentData.setComment_content(socketData.getComment_content());
                        liveCommentData.setType(socketData.getType());
                        liveCommentData.setNum(socketData.getNum());
                        liveCommentData.setStatus(socketData.getState());


                        if (simpleMessageListener != null) {
                            // onSendDanmu receives the raw entity and onSendComment the mapped
                            // copy, in that order.
                            simpleMessageListener.onSendDanmu(socketData);
                            simpleMessageListener.onSendComment(liveCommentData);
                        }
                    }

                }

                // This inner try keeps a raffle parse error from reaching the outer catch, and it
                // logs at info level rather than error.
                try {
                    LiveRaffleEntity raffleMessage = SelvezoJsonUtils.jsonToBean(msg, LiveRaffleEntity.class);

                    if (null != raffleMessage) {

                        // Only action "1" is passed on, and the listener gets only the command
                        // part, not the whole entity.
                        if ("1".equals(raffleMessage.getAction())) {
                            if (raffleMessageListener != null) {
                                raffleMessageListener.onMessage(raffleMessage.getCommand());
                            }

                        }
                    }

                } catch (Exception e) {
                    SelvezoLogUtils.i("直播danmu：Exception e1= " + e);
                }

            } catch (Exception e) {
                SelvezoLogUtils.e("直播danmu：Exception e= " + e);
            }
        }
    };

    /**
     * 描述：连接监听
     */
    private SelvezoConnectListener mConnectListener = new SelvezoConnectListener() {
        @Override
        public void onStatus(ConnectStatus connectStatus) {

            if (connectStatus == ConnectStatus.SUCCESS) {  //连接成功

                // Success resets the retry count and drops any queued reconnect, so a delayed
                // connect() cannot run against an open socket.
                mIsConnect = true;
                mRetryConnectSum = 0;
                mWeakHandler.removeCallbacksAndMessages(null);
                mWebSocket.startHeartBeatTimer();

                if (simpleMessageListener != null) {
                    simpleMessageListener.onConnect();
                }

                if (raffleMessageListener != null) {
                    raffleMessageListener.onConnect();
                }

                if (liveImagesListener != null) {
                    liveImagesListener.onConnect();
                }


            } else if (connectStatus == ConnectStatus.FAILURE) {   //连接失败

                //1.修改自身的status为断开连接
                mIsConnect = false;
                // The heartbeat is cancelled before retrying, so no ping is scheduled while
                // disconnected.
                mWebSocket.cancelHeartBeatTimer();
                //2.尝试重新连接
                if (!retryConnect()) {
                    // retryConnect() returns false only when the retry limit was hit; by then
                    // onDisconnect() has run, and onTermination() reaches only the comment
                    // listener.
                    SelvezoLogUtils.e("已经尝试连接了 " + retryConnectCount + " 次，仍然失败");
                    if (simpleMessageListener != null) {
                        simpleMessageListener.onTermination();
                    }
                }
            }
        }
    };


}
