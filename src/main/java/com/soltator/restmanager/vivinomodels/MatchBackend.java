package com.soltator.restmanager.vivinomodels;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import java.io.Serializable;

public class MatchBackend implements Serializable {
    public VintageBackend vintage;
    public PriceAvailabilityResponse.Price price;
}
