/*
 * Adds an int type to the common HD params for the add-bonus request.
 */
package com.selvezo.entity_module.hd.addbonus.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：添加积分请求参数，type 取 HDConstants.BonusParamsType
 */
public class AddBonusParams extends CommonRequestHdParams {

    /**
     * Reads 0 when it has not been set.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
