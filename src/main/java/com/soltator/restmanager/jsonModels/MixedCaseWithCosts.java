/*
 * A mixed case with its costs added: discount, shipping, currency and tax total. It also records
 * whether prices include tax and whether the tax is only an estimate, which isTaxEstimate reads.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;

public class MixedCaseWithCosts extends MixedCase implements Serializable {
    public BigDecimal discount;
    public BigDecimal shippingCost;
    public Currency currencyCode;
    public boolean includesTax;
    public BigDecimal taxTotal;
    public boolean is_tax_estimate;

    public boolean isTaxEstimate() {
        return is_tax_estimate;
    }
}
