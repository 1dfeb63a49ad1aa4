/*
 * Declares a single no-argument callback, leftSwipe, with nothing returned.
 */
package com.selvezo.shortvideomodule.player.impl;

public interface LeftSwipeListener {
    void leftSwipe();
}
