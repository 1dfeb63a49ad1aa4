/*
 * Callback for a database action, with one method for success and one for failure.
 */
package com.selvezo.c_database.callback;

public interface SelvezoDBCallback {
    void onSuccess();//执行成功
    void onError();//执行失败
}
