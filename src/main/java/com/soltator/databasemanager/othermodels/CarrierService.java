package com.soltator.databasemanager.othermodels;

import java.math.BigDecimal;
import java.util.Currency;

/** A shipping service offered for a cart. */
public class CarrierService implements java.io.Serializable {
    public String carrierServiceSystemId;
    public BigDecimal priceIncludingTax;
    public String serviceDisplayName;
    public String shipping_estimate;
    public Currency currencyCode;
    public String service_type;
    public CartTotal cart_total;

    /** The cart's totals with this service. */
    public static class CartTotal implements java.io.Serializable {
        public BigDecimal shipping_amount;
    }
}
