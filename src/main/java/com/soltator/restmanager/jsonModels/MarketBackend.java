/*
 * A market, described here only by its currency.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.util.Currency;

public class MarketBackend implements Serializable {
    public Currency currency;
}
