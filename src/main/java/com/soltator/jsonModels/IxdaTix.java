package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A wine club with its subscription options.
 */
public class IxdaTix implements Serializable {
    public long id;
    public ArrayList<IxdaTixOptions> options;
    public int percentDiscountSecondBox;
    public String shippingOption;
    public ArrayList<String> states;
    public boolean skip_available;

    /**
     * True when the club ships within the user's own country.
     */
    public boolean isDomesticShipping() {
        return "domestic".equals(shippingOption);
    }

    public boolean isSkipAvailable() {
        return skip_available;
    }
}
