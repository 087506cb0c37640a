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
}
