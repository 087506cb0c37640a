package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.io.Serializable;
import java.util.List;

import serialization.JsonName;

/**
 * config starts as an empty MerchandizingConfig, so it is not null unless assigned null later.
 * Fields without JsonName are not tied to a JSON key.
 */
public class MerchandizingCampaign
implements Serializable {
    @JsonName("action_button")
    public String actionButton;
    @JsonName("card_background_image")
    public String cardBackgroundImage;
    @JsonName("card_foreground_image")
    public String cardForegroundImage;
    @JsonName("case_background_image")
    public String caseBackgroundImage;
    @JsonName("case_parameters")
    public CaseParameters caseParameters;
    public MerchandizingConfig config = new MerchandizingConfig();
    public String cmsCampaignName;
    public String cmsCampaignType;
    public Long cmsContentId;
    public String cmsSlug;
    @JsonName("content")
    public String content;
    @JsonName("deeplink")
    public String deeplink;
    @JsonName("explore_query")
    public String exploreQuery;
    @JsonName("headline")
    public String headline;
    public String headlineColor;
    @JsonName("image")
    public Image image;
    public MixedCase loadedMixedCase;
    public List<Vintage> loadedVintages = null;
    @JsonName("pitch")
    public String pitch;
    private Type type;
    @JsonName("subheader")
    public String subheader;
    public List<Long> vintages;

    @JsonName("type")
    public Type getType() {
        return this.type;
    }

    /**
     * Upper-cases the JSON value to match the enum, e.g. "explore_band" to EXPLORE_BAND. Nothing
     * is caught here: an unknown value throws IllegalArgumentException and a null throws
     * NullPointerException.
     */
    @JsonName("type")
    public void setType(String type) {
        this.type = Type.valueOf((String)type.toUpperCase());
    }

    public static enum Type {
        ARTICLE,
        CASE,
        BAZOOKA,
        EXPLORE_BAND,
        VINTAGES_LIST_BAND,
        EDITORIAL_CARD_TAKE_UNDER,
        EDITORIAL_CARD_TAKE_OVER;

    }

    public static class Image
    implements Serializable {
        @JsonName("desktop")
        public String desktop;
        @JsonName("mobile")
        public String mobile;
    }

}
