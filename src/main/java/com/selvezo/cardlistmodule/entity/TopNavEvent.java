/*
 * Wraps the edited list of Subnav entries; the setter stores the list by reference and does not
 * copy it.
 */
package com.selvezo.cardlistmodule.entity;

import com.selvezo.entity_module.cms.nav.Subnav;

import java.util.List;

/**
 * <p>描述：频道编辑完成事件，携带编辑后的频道列表</p>
 */
public class TopNavEvent {
    private List<Subnav> list;

    public List<Subnav> getList() {
        return list;
    }

    public void setList(List<Subnav> list) {
        this.list = list;
    }
}
