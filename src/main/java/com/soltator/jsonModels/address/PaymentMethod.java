/*
 * Enum of payment methods; CARD is the only constant declared.
 */
package com.soltator.jsonModels.address;

public enum PaymentMethod {
    CARD;
}
