/*
 * Base for CMS responses. succeed is an int flag, and LiveListFragment treats only 1 as success.
 */
package com.selvezo.entity_module.cms;

import java.io.Serializable;

/**
 * <p>描述：接口返回结果基类</p>
 */
public class CommonResultEntity implements Serializable {
    private int succeed;

    public int getSucceed() {
        return succeed;
    }

    public void setSucceed(int succeed) {
        this.succeed = succeed;
    }
}
