package com.selvezo.c_network.body;

/**
 * <p>描述：上传进度回调（主线程）</p>
 */
public interface ProgressResponseCallBack {

    /**
     * @param bytesWritten  已写出的字节数
     * @param contentLength 总字节数，未知时为 -1
     * @param done          是否写完
     */
    void onResponseProgress(long bytesWritten, long contentLength, boolean done);
}
