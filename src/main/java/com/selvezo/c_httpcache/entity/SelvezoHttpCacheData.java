/*
 * Holds a cached API response as a JSON string, plus a continue flag. getData parses the string
 * with fastjson into the requested class and returns null when nothing is stored. isMatching
 * compares the MD5 of the stored string with the MD5 of a response: a String response is hashed as
 * it is, and any other object is first serialized to JSON.
 */
package com.selvezo.c_httpcache.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvezo.c_utils.security.SelvezoDigestUtils;

/**
 * 请求时接收的对象
 */
public class SelvezoHttpCacheData {

    private String data;
    private boolean isContinue;

    public SelvezoHttpCacheData() {
    }

    public Object getData(Class clazz) {
        if (TextUtils.isEmpty(data))
            return null;

        return JSON.parseObject(data, clazz);
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Returns true when either side is missing, so an absent cache or an absent response both
     * count as a match.
     */
    public boolean isMatching(Object response) {
        if (TextUtils.isEmpty(data) || response == null)
            return true;

        String memoryDigest = SelvezoDigestUtils.md5(data);
        String responseDigest = response instanceof String ? SelvezoDigestUtils.md5((String) response) : SelvezoDigestUtils.md5(JSON.toJSONString(response));

        return memoryDigest.equals(responseDigest);
    }

    public boolean isContinue() {
        return isContinue;
    }

    public void setContinue(boolean aContinue) {
        isContinue = aContinue;
    }
}
