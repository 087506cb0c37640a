package com.soltator.jsonModels;

import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The merchants that sell a vintage, each with its checkout prices, and the vintage's availability.
 */
public class MerchantCheckoutPricesAndAvailability implements Serializable {
    public ArrayList<MerchantWithCheckoutPrices> merchants_with_prices;
    public PriceAvailabilityBackend availability;
    public MarketBackend market;
}
