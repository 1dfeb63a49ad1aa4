/*
 * Methods a swipe-back activity exposes: layout, gesture switch, finish.
 */
package com.selvezo.us_swipeback.base;

public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    void scrollToFinishActivity();
}
