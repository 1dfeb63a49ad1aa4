/*
 * Declares an empty class whose instances carry no data beyond their type.
 */
package com.selvezo.mymodule.event;

public class LoginEvent {
}
