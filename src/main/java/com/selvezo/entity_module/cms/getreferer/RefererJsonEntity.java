/*
 * Carries one string-to-string map, livereferer; the setter keeps the caller's map reference, so
 * later changes to that map show through the getter.
 */
package com.selvezo.entity_module.cms.getreferer;

import java.util.Map;

/***
 * detail:收藏、直播预约回馈的json 实体
 */
public class RefererJsonEntity {

    private Map<String, String> livereferer;

    public Map<String, String> getLivereferer() {
        return livereferer;
    }

    public void setLivereferer(Map<String, String> livereferer) {
        this.livereferer = livereferer;
    }
}
