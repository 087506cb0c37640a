/*
 * One item of a mixed case: a vintage with the price listing it is sold at.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.io.Serializable;

public class MixedCaseItem implements Serializable {
    public PriceAvailabilityResponse.Price price;
    public VintageBackend vintage;
}
