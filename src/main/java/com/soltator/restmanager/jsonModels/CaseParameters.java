package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Every field is boxed or a list, so a filter absent from the JSON stays null rather than
 * reading as 0 or false.
 */
public class CaseParameters
implements Serializable {
    @SerializedName("country_codes")
    public List<String> countryCodes;
    @SerializedName("grape_filter")
    public String grapeFilter;
    @SerializedName("grape_ids")
    public List<Long> grapeIds;
    @SerializedName("max_case_price")
    public Float maxCasePrice;
    @SerializedName("merchant_id")
    public Long merchantId;
    @SerializedName("min_bottle_price")
    public Float minBottlePrice;
    @SerializedName("min_rating")
    public Float minRating;
    @SerializedName("offers_only")
    public Boolean offersOnly;
    @SerializedName("region_ids")
    public List<Long> regionIds;
    @SerializedName("wine_style_id")
    public Long wineStyleId;
    @SerializedName("wine_type_ids")
    public List<Long> wineTypeIds;
}
