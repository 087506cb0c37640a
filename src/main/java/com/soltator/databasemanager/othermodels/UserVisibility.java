/*
 * Three visibility levels for a user: all, authorized or none.
 */
package com.soltator.databasemanager.othermodels;

public enum UserVisibility {
    all, authorized, none
}
