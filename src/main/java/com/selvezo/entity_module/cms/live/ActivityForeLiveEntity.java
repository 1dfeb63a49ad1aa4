package com.selvezo.entity_module.cms.live;

import java.io.Serializable;

/**
 * <p>描述：活动预告直播</p>
 */
public class ActivityForeLiveEntity implements Serializable {
}
