/*
 * Holds four request values, deviceid, articleid, pageid and style, on top of the fields inherited
 * from CommonRequestHdParams. Each getter returns exactly what its setter stored. Nothing is
 * checked or defaulted, so any field that was never set stays null.
 */
package com.selvezo.entity_module.hd.addhistory.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

public class AddHistoryParams extends CommonRequestHdParams {

    private String deviceid;
    private String articleid;
    private String pageid;
    private String style;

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

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }
}
