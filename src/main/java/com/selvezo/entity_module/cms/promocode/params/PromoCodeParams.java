/*
 * Carries uid and promocode for a promo code submission through getters and setters. The class
 * defines no toJson override, so body building is left to CommonRequestParams.
 */
package com.selvezo.entity_module.cms.promocode.params;

import com.selvezo.entity_module.cms.CommonRequestParams;

import java.io.Serializable;

/**
 * <p>描述：推荐编号提交参数</p>
 */
public class PromoCodeParams extends CommonRequestParams implements Serializable {
    private String uid;
    private String promocode;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPromocode() {
        return promocode;
    }

    public void setPromocode(String promocode) {
        this.promocode = promocode;
    }
}
