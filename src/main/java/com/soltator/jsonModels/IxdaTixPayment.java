package com.soltator.jsonModels;

import java.io.Serializable;

public class IxdaTixPayment implements Serializable {
    public String clientSecret;
    public long paymentId;
    public String setupintentId;
    public String last4;
    public String brand;
}
