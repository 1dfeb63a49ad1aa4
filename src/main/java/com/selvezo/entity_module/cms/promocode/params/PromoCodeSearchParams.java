/*
 * Carries uid and source for a promo code lookup through getters and setters, and adds no toJson
 * override, leaving that to CommonRequestParams.
 */
package com.selvezo.entity_module.cms.promocode.params;

import com.selvezo.entity_module.cms.CommonRequestParams;

import java.io.Serializable;

/**
 * <p>描述：推荐编号查询参数</p>
 */
public class PromoCodeSearchParams extends CommonRequestParams implements Serializable {
    private String uid;
    private String source;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
