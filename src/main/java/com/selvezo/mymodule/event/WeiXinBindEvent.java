/*
 * Declares an empty class with no fields or methods; only its type matters.
 */
package com.selvezo.mymodule.event;

public class WeiXinBindEvent {
}
