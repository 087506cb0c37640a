package com.soltator.requestbodies;

import java.io.Serializable;

/**
 * The price the user paid, as sent with a user vintage.
 */
public class Price implements Serializable {
    public Float amount;
    public String currency;
    public Integer bottle_quantity;

    public Price(com.soltator.databasemanager.vivinomodels.Price price) {
        this.amount = price.getAmount();
        this.currency = price.getCurrency();
        this.bottle_quantity = price.getBottle_quantity();
    }
}
