package com.soltator.checkout.jsonModels.google;

import java.io.Serializable;

/**
 * What Google Pay answers a payment sheet with: the buyer's email and shipping address, and the
 * card's data with its billing address.
 */
public class GooglePaymentMethod implements Serializable {
    public String email;
    public Address shippingAddress;
    public PaymentMethodData paymentMethodData;
}
