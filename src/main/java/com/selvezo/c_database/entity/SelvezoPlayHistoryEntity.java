/*
 * Realm model that remembers the playback position of each link, keyed uniquely by the link.
 */
package com.selvezo.c_database.entity;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * 播放历史链接
 */
@RealmClass
public class SelvezoPlayHistoryEntity implements RealmModel {
    /**
     * The link is the primary key, so each link has one stored position.
     */
    @PrimaryKey
    public String link;
    private int currentTime;

    public SelvezoPlayHistoryEntity() {
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }
}
