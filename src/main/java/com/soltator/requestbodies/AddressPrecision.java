/*
 * An address precision value; FULL is its only constant.
 */
package com.soltator.requestbodies;

public enum AddressPrecision {
    FULL;
}
