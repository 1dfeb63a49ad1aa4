/*
 * Declares a class with no fields or methods.
 */
package com.selvezo.yunshangbingtuan.api;

public class H5Api {
}
