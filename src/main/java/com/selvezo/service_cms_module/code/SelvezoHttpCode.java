package com.selvezo.service_cms_module.code;

import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.service_cms_module.R;

/**
 * <p>描述：http状态码</p>
 */
public class SelvezoHttpCode {
    /**
     * 错误码
     */
    public static Code HTTP_1000 = new Code(1000, SelvezoResUtils.getString(R.string.c_base_module_http_code_1000));
}
