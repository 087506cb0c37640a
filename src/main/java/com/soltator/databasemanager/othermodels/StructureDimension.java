/*
 * The five structure dimensions, listed in alphabetical order.
 */
package com.soltator.databasemanager.othermodels;

public enum StructureDimension {
    ACIDITY, FIZZINESS, INTENSITY, SWEETNESS, TANNIN
}
