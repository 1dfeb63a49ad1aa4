/*
 * Hands non-empty text to one listener on the main thread: receiveMsg wraps each string in a
 * Message tagged 1, and the handler bound to the main looper passes it to onMessage.
 */
package com.selvezo.c_websocket.msg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.badoo.mobile.util.WeakHandler;
import com.selvezo.c_websocket.listener.SelvezoMsgListener;

public class MsgHandle {

    private WeakHandler mHandler = new WeakHandler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // The listener is read when the message is handled, not when it is sent, so one set
            // after queuing still receives it; with none, the message is consumed and dropped.
            if (message.what == 1 && msgListener != null) {
                msgListener.onMessage((String) message.obj);
            }
            return true;
        }
    });

    private SelvezoMsgListener msgListener;

    public void setListener(SelvezoMsgListener msgListener) {
        this.msgListener = msgListener;
    }

    public void receiveMsg(String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        Message message = new Message();
        message.what = 1;
        message.obj = msg;
        mHandler.sendMessage(message);
    }

}
