/*
 * Serializable holder for a list of Subnav items, with a plain getter and setter that do no
 * copying or checks.
 */
package com.selvezo.yunshangbingtuan.entity;

import com.selvezo.entity_module.cms.nav.Subnav;

import java.io.Serializable;
import java.util.List;

public class NavSaveEntity implements Serializable {

    private List<Subnav> subnavs;

    public List<Subnav> getSubnavs() {
        return subnavs;
    }

    public void setSubnavs(List<Subnav> subnavs) {
        this.subnavs = subnavs;
    }
}
