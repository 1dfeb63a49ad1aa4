package com.selvezo.service_cms_module.base;

/**
 * 描述：多类型布局接口
 */
public interface SelvezoBaseViewType {
    /**
     * 获取view type
     *
     * @return
     */
    public int getViewType();
}
