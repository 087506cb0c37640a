/*
 * A cart context value; CHECKOUT is its only constant.
 */
package com.soltator.requestbodies;

public enum CartContext {
    CHECKOUT;
}
