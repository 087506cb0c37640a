package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.util.List;

import serialization.JsonName;

/**
 * Uses JsonName rather than Gson's SerializedName. Every field is boxed or a list, so a filter
 * absent from the JSON stays null rather than reading as 0 or false.
 */
public class CaseParameters
implements Serializable {
    @JsonName("country_codes")
    public List<String> countryCodes;
    @JsonName("grape_filter")
    public String grapeFilter;
    @JsonName("grape_ids")
    public List<Long> grapeIds;
    @JsonName("max_case_price")
    public Float maxCasePrice;
    @JsonName("merchant_id")
    public Long merchantId;
    @JsonName("min_bottle_price")
    public Float minBottlePrice;
    @JsonName("min_rating")
    public Float minRating;
    @JsonName("offers_only")
    public Boolean offersOnly;
    @JsonName("region_ids")
    public List<Long> regionIds;
    @JsonName("wine_style_id")
    public Long wineStyleId;
    @JsonName("wine_type_ids")
    public List<Long> wineTypeIds;
}
