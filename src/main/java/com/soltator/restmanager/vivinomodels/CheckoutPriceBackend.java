package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.CheckoutPrice;
import java.io.Serializable;

/**
 * A merchant's price for a vintage at checkout, with its listing id and the price it was reduced
 * from.
 */
public class CheckoutPriceBackend extends CheckoutPrice implements Serializable {
    public long id;
    public Float discount_from_price;
    public String url;
    public long vintage_id;
    public String importer_address;
    public String producer_address;
    public long bottle_type_id;
}
