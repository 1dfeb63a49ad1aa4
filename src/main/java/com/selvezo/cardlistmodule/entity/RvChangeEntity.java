/*
 * Carries one int offset, tempY, which is 0 until setTempY is called.
 */
package com.selvezo.cardlistmodule.entity;

/**
 * <p>描述：列表滚动事件，携带列表当前的纵向滚动距离</p>
 */
public class RvChangeEntity {
    private int tempY;

    public int getTempY() {
        return tempY;
    }

    public void setTempY(int tempY) {
        this.tempY = tempY;
    }
}
