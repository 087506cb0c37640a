package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * The price and median price of one vintage in the user's market.
 */
public class PriceAvailabilityBackend implements Serializable {
    public PriceAvailabilityResponse.Price price;
    public PriceAvailabilityResponse.Median median;
    public MyVintage vintage;

    public static class MyVintage implements Serializable {
        public long id;
        public String year;
    }
}
