/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package com.selvezo.entity_module.other.liveshare;

public class LiveShareStatisticsEntity {
}
