/*
 * Three request states: none, pending and ignored.
 */
package com.soltator.databasemanager.othermodels;

public enum RequestStatusType {
    none, pending, ignored
}
