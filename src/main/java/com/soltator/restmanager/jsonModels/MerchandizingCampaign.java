/*
 * Serializable model of a merchandising campaign: display text and images, case parameters, a
 * deeplink, an explore query, vintage ids and a config. It also holds fields without JSON keys for
 * CMS data and for preloaded vintages or a mixed case. The type field is private and is set only
 * through setType, which upper-cases the string and maps it to the Type enum.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

/**
 * config starts as an empty MerchandizingConfig, so it is not null unless assigned null later.
 * Fields without SerializedName are not tied to a JSON key.
 */
public class MerchandizingCampaign
implements Serializable {
    @SerializedName("action_button")
    public String actionButton;
    @SerializedName("card_background_image")
    public String cardBackgroundImage;
    @SerializedName("card_foreground_image")
    public String cardForegroundImage;
    @SerializedName("case_background_image")
    public String caseBackgroundImage;
    @SerializedName("case_parameters")
    public CaseParameters caseParameters;
    public MerchandizingConfig config = new MerchandizingConfig();
    public String cmsCampaignName;
    public String cmsCampaignType;
    public Long cmsContentId;
    public String cmsSlug;
    @SerializedName("content")
    public String content;
    @SerializedName("deeplink")
    public String deeplink;
    @SerializedName("explore_query")
    public String exploreQuery;
    @SerializedName("headline")
    public String headline;
    public String headlineColor;
    /**
     * Image here is the nested class with desktop and mobile URLs.
     */
    @SerializedName("image")
    public Image image;
    public MixedCase loadedMixedCase;
    public List<Vintage> loadedVintages = null;
    @SerializedName("pitch")
    public String pitch;
    private Type type;
    @SerializedName("subheader")
    public String subheader;
    public List<Long> vintages;

    @SerializedName("type")
    public Type getType() {
        return this.type;
    }

    /**
     * Upper-cases with Locale.ROOT, so "explore_band" becomes EXPLORE_BAND whatever the device
     * locale. Text that names no constant makes valueOf throw IllegalArgumentException, and a null
     * string throws NullPointerException; neither is caught.
     */
    @SerializedName("type")
    public void setType(String type) {
        this.type = Type.valueOf((String)type.toUpperCase(Locale.ROOT));
    }

    /**
     * The constant names are the upper-case forms that setType accepts.
     */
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
        @SerializedName("desktop")
        public String desktop;
        @SerializedName("mobile")
        public String mobile;
    }

}
