package com.selvezo.basemodule.listener;

/**
 * 网络变化监听
 */

public interface SelvezoNetChangeObserver {

    /**
     * 网络已连接
     *
     * @param type 网络类型
     */
    void onNetConnected(String type);

    /**
     * 网络连接失败
     */
    void onNetDisConnect();
}
