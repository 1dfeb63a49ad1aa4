/*
 * Told the x and y velocity of each fling before the snap helper handles it.
 */
package com.selvezo.stackcardmodule.listener;

/**
 * 功能：快速滑动事件
 */
public interface OnStartFlingListener {
    void onFling(int velocityX, int velocityY);
}
