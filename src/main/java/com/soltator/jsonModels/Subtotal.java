/*
 * Serializable checkout subtotal: bottle count, minimum count and increment, per-bottle and
 * per-liter prices, currency, a tax flag, promo text, the subtotal amount, a bottle type id, and
 * other sizes as CheckoutPriceBackend entries.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;

public class Subtotal implements Serializable {
    public int bottleCount;
    public int minimumBottleCount;
    public int increment;
    public double pricePerBottle;
    public Currency currency;
    public float pricePerLiter;
    public String promoMessage;
    public boolean priceIncludesTax;
    public BigDecimal subtotalAmount;
    public long bottleTypeId;
    public ArrayList<CheckoutPriceBackend> otherSizes;
}
