package com.selvezo.entity_module.cms.live.params;

import com.selvezo.entity_module.cms.CommonRequestParams;

import java.io.Serializable;

/**
 * <p>描述：套播流直播请求参数</p>
 */
public class BestParams extends CommonRequestParams implements Serializable {
}
