/*
 * One MerchantCheckoutPricesAndAvailability for each vintage, plus a single MarketBackend for the
 * whole response.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.jsonModels.MarketBackend;
import java.io.Serializable;
import java.util.ArrayList;

public class WineIndexCheckoutPricesAndAvailability implements Serializable {
    public ArrayList<MerchantCheckoutPricesAndAvailability> vintages;
    public MarketBackend market;
}
