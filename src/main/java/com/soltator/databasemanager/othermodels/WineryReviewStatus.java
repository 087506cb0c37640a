/*
 * Review status enum with one constant, Completed.
 */
package com.soltator.databasemanager.othermodels;

public enum WineryReviewStatus {
    Completed
}
