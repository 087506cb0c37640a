package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * One wine in a club box: its price listing and the number of bottles.
 */
public class IxdaTixItem implements Serializable {
    public long price_id;
    public int quantity;

    public IxdaTixItem(long priceId, int quantity) {
        this.price_id = priceId;
        this.quantity = quantity;
    }
}
