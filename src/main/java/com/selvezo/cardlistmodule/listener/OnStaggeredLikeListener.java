/*
 * Callback pair for a login success and for a like action.
 */
package com.selvezo.cardlistmodule.listener;

public interface OnStaggeredLikeListener {
    void onLoginSuccess();

    void onLike();
}
