/*
 * Tracks connectivity from CONNECTIVITY_ACTION broadcasts and passes changes on to registered
 * observers. All state is static, so every instance shares one availability flag, one last-seen
 * network type and one observer list. Broadcasts arrive only after registerNetworkStateReceiver is
 * called. onReceive then caches availability, and when the network type differs from the last one
 * seen, notifyObserver decides for each observer whether to report a connect or a disconnect.
 */
package com.selvezo.basemodule.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.selvezo.basemodule.listener.SelvezoNetChangeObserver;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoNetUtils;

import java.util.ArrayList;

/**
 * 网络状态改变监听类
 */

public class SelvezoNetStateReceiver extends BroadcastReceiver {

    /**
     * 网络连接状态
     */
    private static boolean mIsNetConnected;
    /**
     * 网络状态改变监听器集合
     */
    private static ArrayList<SelvezoNetChangeObserver> mNetChangeObservers = new ArrayList<>();
    /**
     * 网络是否可用
     */
    private static boolean isNetAvailable;
    /**
     * 网络类型
     */
    private static String mNetworkTips = "init";
    /**
     * 网络监听广播接收器
     */
    private static volatile SelvezoNetStateReceiver mBroadcastReceiver;

    public SelvezoNetStateReceiver() {
    }

    /**
     * Double-checked lazy creation, where the volatile field keeps other threads from seeing a
     * half-built instance.
     */
    public static SelvezoNetStateReceiver getInstance() {
        if (mBroadcastReceiver == null) {
            synchronized (SelvezoNetStateReceiver.class) {
                if (mBroadcastReceiver == null) {
                    mBroadcastReceiver = new SelvezoNetStateReceiver();
                }
            }
        }
        return mBroadcastReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Whatever instance the system delivers to becomes the one that
        // unRegisterNetworkStateReceiver later removes.
        mBroadcastReceiver = this;
        // 如果相等的话就说明网络状态发生了变化
        if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Cached so isNetworkAvailable can answer without querying, and it stays false until
            // the first broadcast.
            final boolean networkAvailable = SelvezoNetUtils.isNetworkAvailable();
            if (networkAvailable) {
                SelvezoLogUtils.i("网络状态：网络连接可用");
                isNetAvailable = true;
            } else {
                SelvezoLogUtils.i("网络状态：网络不可用");
                isNetAvailable = false;
            }
            String netType = SelvezoNetUtils.getNetworkType();
            // mNetworkTips starts as "init", so the first broadcast notifies unless its type
            // equals that. Later broadcasts notify only when the type changes, for example from
            // WIFI to 4G.
            if (!mNetworkTips.equals(netType)) {
                notifyObserver(context);
            }
            // Recorded after notifying, so it replaces any value notifyObserver wrote.
            mNetworkTips = netType;
        }
    }

    /**
     * 注册网络监听广播
     */
    public static void registerNetworkStateReceiver(Context context) {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registering on the application context ties the receiver to the app rather than to one
        // Activity.
        context.getApplicationContext().registerReceiver(getInstance(), filter);
    }

    /**
     * 反注册网络监听广播
     */
    public static void unRegisterNetworkStateReceiver(Context context) {
        if (mBroadcastReceiver != null) {
            try {
                // Failures are swallowed, such as unregistering a receiver that was never
                // registered.
                context.getApplicationContext().unregisterReceiver(mBroadcastReceiver);
            } catch (Exception e) {
                // no op
            }
        }
    }

    /**
     * 检查网络是否可用
     */
    public static boolean isNetworkAvailable() {
        return isNetAvailable;
    }

    /**
     * 通知所有观察者，网络已经改变
     */
    private void notifyObserver(Context context) {
        if (mNetChangeObservers.isEmpty()) {
            return;
        }
        // 通知前的连接状态,保证每个观察者依据同一状态判断
        final boolean wasNetConnected = mIsNetConnected;
        // Iterating a copy lets observers register or unregister inside their callbacks without
        // disturbing this loop.
        final ArrayList<SelvezoNetChangeObserver> observers = new ArrayList<>(mNetChangeObservers);
        int size = observers.size();
        for (int i = 0; i < size; i++) {
            SelvezoNetChangeObserver observer = observers.get(i);
            if (observer != null) {
                if (isNetworkAvailable()) {
                    String netType = SelvezoNetUtils.getNetworkType();
                    // Observers that were already connected are told again only for WIFI or 4G, so
                    // a switch to any other type while connected sends nothing.
                    if (!wasNetConnected || "WIFI".equals(netType) || "4G".equals(netType)) {
                        observer.onNetConnected(netType);
                    }
                    mIsNetConnected = true;
                } else {
                    // 移动数据已开启且有SIM卡时按移动网络处理
                    if (SelvezoNetUtils.isMobileEnabled(context) && SelvezoNetUtils.isHasSimCard(context)) {
                        mNetworkTips = "MOBILE";
                        observer.onNetConnected("MOBILE");
                        mIsNetConnected = true;
                    } else {
                        // A disconnect is sent only on a change from connected, so repeated
                        // outages don't repeat the callback.
                        if (wasNetConnected) {
                            observer.onNetDisConnect();
                        }
                        mIsNetConnected = false;
                    }

                }
            }
        }
    }

    /**
     * 注册网络状态观察者
     *
     * @param observer 网络状态变化观察者
     */
    public static void registerObserver(SelvezoNetChangeObserver observer) {
        if (mNetChangeObservers == null) {
            mNetChangeObservers = new ArrayList<>();
        }
        // Null observers and ones already registered (by equals) are ignored, so each is notified
        // at most once per change.
        if (observer != null && !mNetChangeObservers.contains(observer)) {
            mNetChangeObservers.add(observer);
        }
    }

    /**
     * 取消注册网络状态观察者
     *
     * @param observer 网络状态变化观察者
     */
    public static void removeRegisterObserver(SelvezoNetChangeObserver observer) {
        if (observer != null) {
            if (mNetChangeObservers != null && mNetChangeObservers.contains(observer)) {
                mNetChangeObservers.remove(observer);
            }
        }
    }
}
