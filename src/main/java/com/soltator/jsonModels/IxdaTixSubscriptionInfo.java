package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.HashMap;

public class IxdaTixSubscriptionInfo implements Serializable {
    public SubscriptionStatus status;
    public IxdaTixBox boxPrevious;
    public IxdaTixBox boxNext;
    public long id;
    public IxdaTixOptions selectedOption;
    public HashMap<String,String> shippingAddress;
    public IxdaTixPayment payment;
    public HashMap<String,String> billingAddress;
}
