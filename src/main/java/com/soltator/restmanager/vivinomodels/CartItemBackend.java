package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * One line of a cart: the vintage, its price listing, the bottle count and the line's amount.
 */
public class CartItemBackend implements Serializable {
    public VintageBackend vintage;
    public long id;
    public long price_id;
    public boolean valid;
    public String invalid_message;
    public long seen_vintage_id;
    public CheckoutPriceBackend price;
    public int increment;
    public long bottle_count;
    public long bottle_type_id;
    public int minimum_bottle_count;
    public BigDecimal subtotal_amount;
    public String promo_message;
    public String seen_image;
    public ArrayList<CheckoutPriceBackend> other_sizes;
}
