/*
 * Receives an item pick from an AddressSelector, with the picked entry and its level index.
 */
package com.selvezo.tipsmodule.selector;

import com.selvezo.entity_module.cms.getaddress.CityInterface;

public interface OnItemClickListener {

    void itemClick(AddressSelector addressSelector, CityInterface city, int titleSize);

}
