/*
 * Has one constant, milestone, and valueOf accepts only that exact lowercase spelling.
 */
package com.soltator.databasemanager.othermodels;

public enum ActivityContextType {
    milestone
}
