package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import java.io.Serializable;
import java.util.Currency;
import java.util.Map;

/**
 * Prices and availability of several vintages in one market, keyed by vintage id.
 */
public class PriceAvailabilityResponse implements Serializable {
    public MarketBackend market;
    public Map<Long,PriceAvailabilityBackend> vintages;

    public static class Price implements Serializable {
        public long id;
        public float amount;
        public float discounted_from;
        /** How much lower the price is than the one it was discounted from, in percent. */
        public float discount_percent;
        public Currency currency;
        public PriceAvailabilityType type;
    }

    public static class Median implements Serializable {
        public PriceAvailabilityType type;
        public Float amount;
    }
}
