/*
 * Serializable record of a subscription id, its ixdaTixId and its SubscriptionStatus.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class IxdaTixSubscription implements Serializable {
    public long ixdaTixId;
    public long id;
    public SubscriptionStatus status;
}
