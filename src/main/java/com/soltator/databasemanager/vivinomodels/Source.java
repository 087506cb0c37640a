/*
 * Four named values, from RATINGS to NOT_APPLICABLE.
 */
package com.soltator.databasemanager.vivinomodels;

public enum Source {
    RATINGS, SCANS, LOOKUPS, NOT_APPLICABLE
}
