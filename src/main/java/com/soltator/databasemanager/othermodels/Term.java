/*
 * Enum of terms with a single constant, UNKNOWN.
 */
package com.soltator.databasemanager.othermodels;

public enum Term {
    UNKNOWN
}
