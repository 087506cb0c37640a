package com.soltator.restmanager.vivinomodels;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import java.io.Serializable;

public class WineHighlightBackend implements Serializable {
    public Metadata metadata;
    public Object highlight_type;
    public long vintage_id;
    public long wine_id;
    public static class Metadata implements Serializable {
        public long wine_id;
        public String vintage_year;
        public float ratings_average;
        public int ratings_count;
        public PriceAvailabilityResponse.Price price;
    }
}
