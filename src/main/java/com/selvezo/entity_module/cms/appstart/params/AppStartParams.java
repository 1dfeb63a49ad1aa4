package com.selvezo.entity_module.cms.appstart.params;

import com.selvezo.entity_module.cms.CommonRequestParams;

import java.io.Serializable;

/**
 * <p>描述：应用启动请求参数</p>
 */
public class AppStartParams extends CommonRequestParams implements Serializable {
}
