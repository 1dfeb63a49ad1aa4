/*
 * Declares no members, so it holds only what CommonRequestHdParams provides.
 */
package com.selvezo.entity_module.hd.bonustotal.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

public class BonusTotalParams extends CommonRequestHdParams {

}
