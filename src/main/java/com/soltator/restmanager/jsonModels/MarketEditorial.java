/*
 * Deprecated Serializable model for a market editorial card, made mostly of public snake_case
 * fields holding text, images, vintage ids and a type string. The nested Conditions, Location,
 * SplitTest and Validity holders are bound to JSON keys. The string constants name the section
 * values and card types that location.section and type can be compared with, though nothing in
 * this class checks them. The Validity dates stay raw strings here.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.models.Image;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class MarketEditorial
implements Serializable {
    /**
     * Section names are the same words as the MerchandizingConfig.Section constants, written in
     * lower case.
     */
    public static final String ABOVE_SUPERCARDS = "above_supercards";
    public static final String BELOW_SUPERCARDS = "below_supercards";
    public static final String IN_SUPERCARDS = "in_supercards";
    public static final String TOP = "top";
    public String action_button;
    public String card_background_image;
    public String card_foreground_image;
    @SerializedName("case_parameters")
    public CaseParameters caseParameters;
    public String case_background_image;
    @SerializedName("conditions")
    public Conditions conditions;
    public String content;
    public String explore_query;
    public String headline;
    public Long id;
    public Image image;
    public String intro;
    /**
     * Nothing in this class assigns loadedMixedCase, so it stays null until outside code sets it.
     */
    public MixedCase loadedMixedCase;
    /**
     * loadedVintages and loadedMixedCase carry no SerializedName; loadedVintages starts null.
     */
    public List<Vintage> loadedVintages = null;
    @SerializedName("location")
    public Location location;
    public String pitch;
    public String preface;
    public List<String> states;
    public String subheader;
    public String type;
    /**
     * Holds vintage ids as Long values; loadedVintages is a separate list of Vintage objects.
     */
    public List<Long> vintages;

    public static class Conditions
    implements Serializable {
        @SerializedName("app_language")
        public List<String> appLanguage;
        @SerializedName("split_test")
        public SplitTest splitTest;
        @SerializedName("states")
        public List<String> states;
        @SerializedName("validity")
        public Validity validity;
    }

    public static class Location
    implements Serializable {
        @SerializedName("index")
        public int index;
        @SerializedName("section")
        public String section;
    }

    /**
     * min and max are ints, so each reads 0 when its key is absent.
     */
    public static class SplitTest
    implements Serializable {
        @SerializedName("key")
        public String key;
        @SerializedName("max")
        public int max;
        @SerializedName("min")
        public int min;
    }

    /**
     * Type is not Serializable and holds only string constants, meant to be compared with the type
     * field.
     */
    public static class Type {
        public static final String ARTICLE = "article";
        public static final String BAZOOKA = "bazooka";
        public static final String CASE = "case";
        public static final String EXPLORE_BAND = "explore_band";
        public static final String VINTAGES_LIST_BAND = "vintages_list_band";
    }

    /**
     * validFrom and validUntil are kept as unparsed strings, unlike MerchandizingConfig.Validity,
     * which parses them into Dates.
     */
    public static class Validity
    implements Serializable {
        @SerializedName("valid_from")
        public String validFrom;
        @SerializedName("valid_until")
        public String validUntil;
    }

}
