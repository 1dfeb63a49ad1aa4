/*
 * Callbacks from a channel panel: channel tapped by position, data loaded or missing, panel shown
 * or hidden.
 */
package com.selvezo.stackcardmodule.listener;

import com.selvezo.entity_module.cms.nav.Subnav;

import java.util.List;

/**
 * 功能：飞扬卡片频道选择事件
 */
public interface OnStackCardChannelEventListener {

    void onChannelClick(int groupPos, int childPos, Subnav subnav);

    void onDataChanged(List<Subnav> navList);

    void onNoData();

    void onShow();

    void onHide();
}
