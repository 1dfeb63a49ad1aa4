/*
 * Request bean for the favourites list, adding collecttype, pagenum and pagesize to the common HD
 * params.
 */
package com.selvezo.entity_module.hd.collect.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：我的收藏请求参数
 */
public class CollectParams extends CommonRequestHdParams {

    /**
     * collecttype is free text; no set of allowed values is enforced here.
     */
    private String collecttype;
    /**
     * pagenum and pagesize are ints with no range check, and they read 0 when unset.
     */
    private int pagenum;
    private int pagesize;

    public String getCollecttype() {
        return collecttype;
    }

    public void setCollecttype(String collecttype) {
        this.collecttype = collecttype;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
