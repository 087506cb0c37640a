/*
 * Enum with one constant, CLUB, which PurchaseOrder stores in order_type.
 */
package com.soltator.jsonModels;

public enum OrderType {
    CLUB;
}
