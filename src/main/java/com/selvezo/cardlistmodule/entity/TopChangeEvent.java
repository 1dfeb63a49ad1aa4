/*
 * Holds one channel index; the int defaults to 0 until setPosition is called.
 */
package com.selvezo.cardlistmodule.entity;

/**
 * <p>描述：切换到顶部导航第 position 个频道的事件</p>
 */
public class TopChangeEvent {
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
