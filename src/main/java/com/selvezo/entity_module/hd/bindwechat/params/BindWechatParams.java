/*
 * Adds an oauthid string and a unionid string to the inherited common request fields. Both are
 * plain pass-through properties that stay null until set.
 */
package com.selvezo.entity_module.hd.bindwechat.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

public class BindWechatParams extends CommonRequestHdParams {

    private String oauthid;
    private String unionid;

    public String getOauthid() {
        return oauthid;
    }

    public void setOauthid(String oauthid) {
        this.oauthid = oauthid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

}
