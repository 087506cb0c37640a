package com.soltator.jsonModels;

import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import java.io.Serializable;
import java.util.ArrayList;

public class MerchantCheckoutPricesAndAvailability implements Serializable {
    public ArrayList<MerchantWithCheckoutPrices> merchants_with_prices;
    public PriceAvailabilityBackend availability;
    public MarketBackend market;
}
