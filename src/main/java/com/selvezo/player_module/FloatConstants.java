/*
 * Holds a single public static mutable flag, isFloating, initially false.
 */
package com.selvezo.player_module;

public class FloatConstants {

    public static boolean isFloating = false;

}
