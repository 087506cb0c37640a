/*
 * Declares an enum with exactly two constants, DECLARED and INFERRED.
 */
package com.soltator.databasemanager.vivinomodels;

public enum TypeOf {
    DECLARED, INFERRED
}
