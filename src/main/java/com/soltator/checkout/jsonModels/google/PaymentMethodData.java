package com.soltator.checkout.jsonModels.google;

import java.io.Serializable;

/**
 * The card part of a Google Pay answer.
 */
public class PaymentMethodData implements Serializable {
    public String type;
    public String description;
    public Info info;

    public static class Info implements Serializable {
        public String cardNetwork;
        public String cardDetails;
        public Address billingAddress;
    }
}
