/*
 * One merchant and its list of checkout prices; MerchantCheckoutPricesAndAvailability holds a list
 * of these in merchants_with_prices.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import java.io.Serializable;
import java.util.ArrayList;

public class MerchantWithCheckoutPrices implements Serializable {
    public MerchantBackend merchant;
    public ArrayList<CheckoutPriceBackend> prices;
}
