/*
 * Declares a class with no members, so it holds no constants.
 */
package com.selvezo.audiodetailsmodule;

public class Constants {

}
