/*
 * Callback interface whose two methods report a login's success or failure.
 */
package com.selvezo.basemodule.service.impl;

public interface LoginBaseListener {

    void success();

    void failed();

}
