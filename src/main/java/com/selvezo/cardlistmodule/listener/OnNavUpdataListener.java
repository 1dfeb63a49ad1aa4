package com.selvezo.cardlistmodule.listener;

import com.selvezo.entity_module.cms.nav.Subnav;

/**
 * Nav的子Nav更新监听器
 */

public interface OnNavUpdataListener {
    /**
     * 添加数据
     */
    void setUpNavDataAdd(Subnav subnav);

    /**
     * 删除数据
     */
    void setUpNavDataDel(Subnav subnav);
}
