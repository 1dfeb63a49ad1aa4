/*
 * Realm model that caches an HTTP response's data as a string, looked up by a unique key.
 */
package com.selvezo.c_database.entity;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * Http 缓存类
 */
@RealmClass
public class SelvezoHttpCacheEntity implements RealmModel {
    /**
     * Primary key, so each key maps to at most one cached entry.
     */
    @PrimaryKey
    private String key;
    private String data;
    public SelvezoHttpCacheEntity() {
    }
    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public String getData() {
        return data;
    }
    public void setData(String data) {
        this.data = data;
    }
}
