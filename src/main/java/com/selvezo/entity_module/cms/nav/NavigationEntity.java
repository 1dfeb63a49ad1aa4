/*
 * Describes a navigation-bar response as a list of NavData entries, added to CommonResultEntity,
 * and is Serializable so it can be passed whole.
 */
package com.selvezo.entity_module.cms.nav;

import com.selvezo.entity_module.cms.CommonResultEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：导航栏信息
 */

public class NavigationEntity extends CommonResultEntity implements Serializable {
    private List<NavData> nav;

    public List<NavData> getNav() {
        return nav;
    }

    public void setNav(List<NavData> nav) {
        this.nav = nav;
    }
}
