/*
 * Enum type for vintages, declared without any constants.
 */
package com.soltator.databasemanager.othermodels;

public enum VintageType {
    
}
