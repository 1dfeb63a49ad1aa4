/*
 * Adds nothing, so an instance holds only what CommonRequestHdParams defines.
 */
package com.selvezo.entity_module.hd.getip.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

public class GetipParams extends CommonRequestHdParams {
}
