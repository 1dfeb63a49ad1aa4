/*
 * Adds a single followids string to the inherited common request fields. The value is stored as
 * given and is null until set.
 */
package com.selvezo.entity_module.hd.attention.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

public class AttentionParams extends CommonRequestHdParams {

    private String followids;

    public String getFollowids() {
        return followids;
    }

    public void setFollowids(String followids) {
        this.followids = followids;
    }

}
