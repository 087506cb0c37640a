/*
 * Two constants, add and consume; valueOf throws IllegalArgumentException for any other string.
 */
package com.soltator.databasemanager.othermodels;

public enum CellarHistoryType {
    add, consume
}
