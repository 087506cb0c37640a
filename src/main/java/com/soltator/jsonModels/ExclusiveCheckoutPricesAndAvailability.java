/*
 * Serializable wrapper around a list of CheckoutPriceBackend prices; unlike
 * MerchantWithCheckoutPrices, it names no merchant.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import java.io.Serializable;
import java.util.ArrayList;

public class ExclusiveCheckoutPricesAndAvailability implements Serializable {
    public ArrayList<CheckoutPriceBackend> prices;
}
