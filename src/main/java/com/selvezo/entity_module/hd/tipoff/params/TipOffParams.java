/*
 * Request bean for one tip-off list page; page is an int, so an unset page reads back as 0.
 */
package com.selvezo.entity_module.hd.tipoff.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：爆料列表请求参数
 */
public class TipOffParams extends CommonRequestHdParams {

    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
