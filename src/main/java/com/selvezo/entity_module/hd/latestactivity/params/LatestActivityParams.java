/*
 * Pages the latest-activity request with two ints on top of the shared request fields.
 */
package com.selvezo.entity_module.hd.latestactivity.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：最新活动请求参数
 */
public class LatestActivityParams extends CommonRequestHdParams {

    /**
     * Both are primitive ints that default to 0 when the caller never sets them, so an unset
     * request sends page 0 and size 0.
     */
    private int page;
    private int size;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
