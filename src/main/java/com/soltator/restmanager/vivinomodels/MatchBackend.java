package com.soltator.restmanager.vivinomodels;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import java.io.Serializable;

/**
 * One explore result: a vintage with its price.
 */
public class MatchBackend implements Serializable {
    public VintageBackend vintage;
    public PriceAvailabilityResponse.Price price;
}
