/*
 * The getPriceRange reply: a currency with two integer ranges, defaults and price_range.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.Currency;

public class PriceRange implements Serializable {
    public Range defaults;
    public Currency currency;
    public Range price_range;
}
