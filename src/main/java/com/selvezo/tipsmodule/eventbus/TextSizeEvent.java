/*
 * Empty event class with no fields, so only its type tells it apart from other events.
 */
package com.selvezo.tipsmodule.eventbus;

public class TextSizeEvent {
}
