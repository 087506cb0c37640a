package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A merchant's ice pack offer: whether it is free or paid, and the price tiers by bottle count.
 */
public class IcePacksBackend implements Serializable {
    public Support support;
    public ArrayList<Price> prices;

    public static class Price implements Serializable {
        public int bottles_ceiling;
        public BigDecimal amount;
    }

    public enum Support {
        FREE, PAID, NONE;
    }
}
