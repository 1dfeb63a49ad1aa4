/*
 * Request bean for bonus detail paging, adding type, page and limit to the common HD params.
 */
package com.selvezo.entity_module.hd.bonuslist.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：积分明细请求参数
 */
public class BonusListParams extends CommonRequestHdParams {

    /**
     * All three are ints with no bounds check, so an unset value reads 0.
     */
    private int type;
    private int page;
    private int limit;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
