package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;

/**
 * A placed order as the order history lists it: its items, where it ships, its status and the
 * sums it was charged.
 */
public class PurchaseOrder implements Serializable {
    public String id;
    public Date created_at;
    public Status status;
    public OrderType order_type;
    public Integer cancellation_type_id;
    public MerchantBackend merchant;
    public ArrayList<PurchaseItem> items;
    public Currency currency_code;
    public Shipping shipping;
    public Billing billing;
    public PickupLocation pickup_location_details;
    public Tokens tokens;
    public int items_units_sum;
    public boolean items_tax_included;
    public boolean shipping_tax_included;
    public BigDecimal items_total_sum;
    public BigDecimal items_tax_sum;
    public BigDecimal items_shipping_sum;
    public BigDecimal shipping_tax;
    public BigDecimal coupon_discount_sum;
    public BigDecimal coupon_discount_tax;
    public BigDecimal order_discount;

    /** The tokens that let the user change the order. */
    public static class Tokens implements Serializable {
        public String Cancelled;
    }
}
