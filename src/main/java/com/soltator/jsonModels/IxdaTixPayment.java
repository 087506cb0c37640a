package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * The payment set up for a club subscription.
 */
public class IxdaTixPayment implements Serializable {
    public String clientSecret;
    public long paymentId;
    public String setupintentId;
    public String last4;
    public String brand;
}
