package com.soltator.jsonModels;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;

/**
 * One subscription option of a wine club: bottles per box, price, discounts and shipping.
 */
public class IxdaTixOptions implements Serializable {
    public BigDecimal discountAmount;
    public Integer discountPercentage;
    public BigDecimal shippingCost;
    public Currency currencyCode;
    public int bottleCount;
    public BigDecimal price;
    public Integer sendBoxInterval;
    public BigDecimal averagePrice;
    public int position;
}
