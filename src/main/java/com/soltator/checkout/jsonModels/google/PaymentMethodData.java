package com.soltator.checkout.jsonModels.google;

import java.io.Serializable;

/**
 * The payment method part of Google Pay's payment data, with the card's billing address.
 */
public class PaymentMethodData implements Serializable {
    public Info info;

    public static class Info implements Serializable {
        public Address billingAddress;
    }
}
