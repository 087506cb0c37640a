package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The user's club subscription: status, chosen option, addresses, payment and the last and next box.
 */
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
