package com.soltator.checkout.jsonModels.google;

import java.io.Serializable;

/**
 * The payment data Google Pay hands back: the buyer's email, shipping address and payment method.
 */
public class GooglePaymentMethod implements Serializable {
    public String email;
    public Address shippingAddress;
    public PaymentMethodData paymentMethodData;
}
