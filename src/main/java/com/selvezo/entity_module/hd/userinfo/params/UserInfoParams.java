/*
 * Empty subclass that holds only what CommonRequestHdParams defines.
 */
package com.selvezo.entity_module.hd.userinfo.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

public class UserInfoParams extends CommonRequestHdParams {
}
