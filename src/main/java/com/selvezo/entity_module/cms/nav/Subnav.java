/*
 * Describes a navigation item that nests itself through children, so one type forms a tree of any
 * depth. It repeats the string fields of NavData and adds ifhot as an int.
 */
package com.selvezo.entity_module.cms.nav;

import java.io.Serializable;
import java.util.List;

/**
 * <p>描述：子导航（频道）</p>
 */
public class Subnav implements Serializable {
    private String id;
    private String title;
    private String ifcut;
    private String order;
    private String style;
    private String uniqueId;
    /**
     * ifhot is a primitive int and reads 0 when never set.
     */
    private int ifhot;
    /**
     * children may be null at a leaf, and since each child is again a Subnav, code walking the
     * tree has to stop there.
     */
    private List<Subnav> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIfcut() {
        return ifcut;
    }

    public void setIfcut(String ifcut) {
        this.ifcut = ifcut;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getIfhot() {
        return ifhot;
    }

    public void setIfhot(int ifhot) {
        this.ifhot = ifhot;
    }

    public List<Subnav> getChildren() {
        return children;
    }

    public void setChildren(List<Subnav> children) {
        this.children = children;
    }
}
