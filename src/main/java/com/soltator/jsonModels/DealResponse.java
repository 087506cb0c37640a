/*
 * Serializable pair of a CheckoutPriceBackend price and a VintageBackend vintage, with no logic.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.io.Serializable;

public class DealResponse implements Serializable {
    public CheckoutPriceBackend price;
    public VintageBackend vintage;
}
