/*
 * Enum with a single constant, VARIETAL, and no other members.
 */
package com.soltator.jsonModels;

public enum GrapeFilter {
    VARIETAL;
}
