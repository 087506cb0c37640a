package com.soltator.jsonModels;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;

/** An order as checking out a cart answers it, with its payment state and the sums it charges. */
public class PurchaseOrderFull implements Serializable {
    public String id;
    public Date created_at;
    public Status status;
    public ArrayList<PurchaseItem> items;
    public Currency currency_code;
    public Shipping shipping;
    public Billing billing;
    public PurchaseOrder.Tokens tokens;
    public boolean allows_shipping_upgrade;
    public boolean items_tax_included;
    public BigDecimal items_total_sum;
    public BigDecimal items_shipping_sum;
    public double items_tax_sum;
    public double shipping_tax;
    public double coupon_discount_sum;
    public double coupon_discount_tax;
    public String pay_confirm_url;
}
