/*
 * Card details: last4, brand, expMonth and expYear as ints, plus the PaymentMethod type and its
 * id.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;

public class Customer implements Serializable {
    public String last4;
    public String brand;
    public int expMonth;
    public int expYear;
    public PaymentMethod stripePaymentMethodType;
    public String stripePaymentMethodId;
}
