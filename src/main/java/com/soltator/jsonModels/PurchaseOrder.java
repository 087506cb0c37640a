package com.soltator.jsonModels;

import com.soltator.jsonModels.address.Shipping;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;

public class PurchaseOrder implements Serializable {
    public String id;
    public ArrayList<PurchaseItem> items;
    public MerchantBackend merchant;
    public OrderType order_type;
    public Currency currency_code;
    public BigDecimal items_total_sum;
    public Status status;
    public Tokens tokens;
    public boolean items_tax_included;
    public BigDecimal coupon_discount_sum;
    public BigDecimal coupon_discount_tax;
    public BigDecimal order_discount;
    public boolean shipping_tax_included;
    public BigDecimal items_shipping_sum;
    public BigDecimal shipping_tax;
    public BigDecimal items_tax_sum;
    public Shipping shipping;
    public Date created_at;
    public int cancellation_type_id;
    public int items_units_sum;
    public PickupLocation pickup_location_details;
    public Billing billing;
    public static class Tokens implements Serializable {
        public String Cancelled;
    }
}
