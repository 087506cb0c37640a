/*
 * Two named values: NORMAL and BELOW_THRESHOLD.
 */
package com.soltator.databasemanager.vivinomodels;

public enum StatisticsStatus {
    NORMAL, BELOW_THRESHOLD
}
