/*
 * Event object holding one boolean flag, set with setCollect and read with isCollect; it defaults
 * to false.
 */
package com.selvezo.tipsmodule.eventbus;

public class CollectAudioEvent {

    private boolean isCollect;

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

}
