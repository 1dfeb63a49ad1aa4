/*
 * Callback interface that receives a location as three strings: province, city and district.
 */
package com.selvezo.tipsmodule.selector;

public interface LocationCallBack {

    void locationBack(String province, String city, String district);

}
