/*
 * Holds a wine's facts: alcohol, certifications, allergen flags, production size, closure, oak
 * ageing, sweetness, sugar, pH, acidity and an EAN. The class is read-only from outside, with only
 * getters and the implicit no-argument constructor, so values can only be filled in by means
 * outside it, such as Java deserialization. Every field is a boxed type, so each can be null to
 * mean the fact is not known, where a primitive would default to 0 or false.
 */
package com.soltator.databasemanager.vivinomodels;

/** The facts about a wine: alcohol, certifications, allergens, production and taste. */
public class WineFacts implements java.io.Serializable {
    /**
     * A null alcohol means no value was given, not zero percent.
     */
    private Float alcohol;
    private Boolean non_alcoholic;
    private Boolean certified_biodynamic;
    private Boolean certified_organic;
    private Boolean vegan_friendly;
    private Boolean kosher;
    private Boolean mevushal;
    private Boolean contains_milk_allergens;
    private Boolean contains_egg_allergens;
    private Boolean contains_added_sulfites;
    private Long production_size_bottles;
    private String closure;
    private Integer oak_aged;
    private String sweetness;
    private Float residual_sugar_grams_per_liter;
    private Float ph;
    private Float acidity_grams_per_liter;
    private String ean;

    public Float getAlcohol() { return alcohol; }
    public Boolean getNon_alcoholic() { return non_alcoholic; }
    public Boolean getCertified_biodynamic() { return certified_biodynamic; }
    public Boolean getCertified_organic() { return certified_organic; }
    public Boolean getVegan_friendly() { return vegan_friendly; }
    public Boolean getKosher() { return kosher; }
    public Boolean getMevushal() { return mevushal; }
    public Boolean getContains_milk_allergens() { return contains_milk_allergens; }
    public Boolean getContains_egg_allergens() { return contains_egg_allergens; }
    public Boolean getContains_added_sulfites() { return contains_added_sulfites; }
    public Long getProduction_size_bottles() { return production_size_bottles; }
    public String getClosure() { return closure; }
    public Integer getOak_aged() { return oak_aged; }
    public String getSweetness() { return sweetness; }
    public Float getResidual_sugar_grams_per_liter() { return residual_sugar_grams_per_liter; }
    public Float getPh() { return ph; }
    public Float getAcidity_grams_per_liter() { return acidity_grams_per_liter; }
    public String getEan() { return ean; }
}
