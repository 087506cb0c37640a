/*
 * Chapter item for one vintage: the Vintage, its price availability and checkout price, plus a
 * source string, a local id and a callComplete flag.
 */
package com.soltator.models;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

public class OneVintage extends ChapterContentItemBase {
    public Vintage vintage;
    public PriceAvailabilityType priceAvailabilityType;
    public CheckoutPriceBackend checkoutPrice;
    public String source;
    public String localUniqueId;
    public boolean callComplete;
    /**
     * A primitive long, so it reads 0 when unset, unlike the null of the object fields.
     */
    public long vintageId;
}
