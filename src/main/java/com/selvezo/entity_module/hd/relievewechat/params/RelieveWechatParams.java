/*
 * Declares no members, so it carries only the inherited common request fields.
 */
package com.selvezo.entity_module.hd.relievewechat.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

public class RelieveWechatParams extends CommonRequestHdParams {
}
