/*
 * Carries an add-to-collection request on top of CommonRequestHdParams. It holds the collected
 * item's id, type, title, logo, url, time and link, together with channel, pageid, style, id and
 * deletetype. Every field is a String with plain accessors and no validation. toString reports
 * only some of the fields.
 */
package com.selvezo.entity_module.hd.addcollect.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

public class AddCollectParams extends CommonRequestHdParams {
    private String channel;
    private String pageid;
    private String style;
    private String id;
    /**
     * deletetype and collecttype are independent strings. No accessor here checks them against
     * each other or against id and itemid.
     */
    private String deletetype;
    private String collecttype;
    private String itemid;
    private String logo;
    private String url;

    private String title;
    private String itemtime;
    private String collectlink;


    /**
     * collectlink and url are separate fields, and setting one never fills in the other.
     */
    public String getCollectlink() {
        return collectlink;
    }

    public void setCollectlink(String collectlink) {
        this.collectlink = collectlink;
    }

    /**
     * itemtime is kept as a free-form string. Any date handling is up to whoever sets or reads it.
     */
    public String getItemtime() {
        return itemtime;
    }

    public void setItemtime(String itemtime) {
        this.itemtime = itemtime;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPageid() {
        return pageid;
    }

    public void setPageid(String pageid) {
        this.pageid = pageid;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeletetype() {
        return deletetype;
    }

    public void setDeletetype(String deletetype) {
        this.deletetype = deletetype;
    }

    public String getCollecttype() {
        return collecttype;
    }

    public void setCollecttype(String collecttype) {
        this.collecttype = collecttype;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints only collecttype, itemid, title, logo and url. channel, pageid, style, id,
     * deletetype, itemtime, collectlink and anything inherited are left out. A null field is
     * printed as the text null, so an unset item id shows as itemid='null'.
     */
    @Override
    public String toString() {
        return "AddCollectParams{" +
                "collecttype='" + collecttype + '\'' +
                ", itemid='" + itemid + '\'' +
                ", title='" + title + '\'' +
                ", logo='" + logo + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
