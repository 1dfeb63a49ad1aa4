/*
 * Holds one autoplay request posted on the EventBus: the list position of the card to play, which
 * stays -1 until set, and the caller's tag.
 */
package com.selvezo.player_module.autoplay;

public class AutoPlayEvent {
    private String autoTag;
    private int position = -1;

    public AutoPlayEvent() {
    }

    public String getAutoTag() {
        return autoTag;
    }

    public void setAutoTag(String autoTag) {
        this.autoTag = autoTag;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
