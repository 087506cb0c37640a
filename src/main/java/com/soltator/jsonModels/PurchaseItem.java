package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import java.io.Serializable;
import java.math.BigDecimal;

/** One wine of an order: how many bottles, at what price. */
public class PurchaseItem implements Serializable {
    public VintageBackend vintage;
    public WineImageBackend image;
    public PriceListing price_listing;
    public int bottleCount;
    public int unit_count;
    public BigDecimal unit_price;
    public BigDecimal total_amount;
}
