package com.soltator.jsonModels;

import com.soltator.jsonModels.address.Shipping;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;

public class PurchaseOrderFull implements Serializable {
    public Currency currency_code;
    public ArrayList<PurchaseItem> items;
    public double coupon_discount_sum;
    public double coupon_discount_tax;
    public double items_tax_sum;
    public double shipping_tax;
    public boolean items_tax_included;
    public String id;
    public PurchaseOrder.Tokens tokens;
    public Status status;
    public String pay_confirm_url;
    public Date created_at;
    public Shipping shipping;
    public BigDecimal items_total_sum;
    public double items_shipping_sum;
    public boolean allows_shipping_upgrade;
}
