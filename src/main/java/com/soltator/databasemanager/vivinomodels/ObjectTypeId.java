/*
 * Declares three constants, GRAPE, REGION and STYLE, with no other members.
 */
package com.soltator.databasemanager.vivinomodels;

public enum ObjectTypeId {
    GRAPE, REGION, STYLE
}
