package com.soltator.restmanager.vivinomodels;

import app.misc.EventTracker;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A piece of CMS content for one page of the app, such as an editorial card or a launch banner.
 * Its text, image and link come as named items.
 */
public class ContentWidget implements Serializable {
    public long id;
    public CampaignType type;
    /** The screen the widget is meant for, such as "app_launch". */
    public String page;
    public String title;
    public String slug;
    /** Among the widgets of one type, those with the lowest priority above 0 show. */
    public int priority;
    /** How many times the widget shows at most; 0 for no limit. */
    public int displayCount;
    public WineBuyableSolbeNor wine_buyable;
    /** Flag or property keys with the value each must have for the widget to show. */
    public HashMap<String, String> conditions;
    public ArrayList<Item> items;
    /** Where the widget shows in its page, as a campaign's location: its section and index there. */
    public MerchandizingConfig.Location location;
    /** The sources the widget shows for, such as "All"; none means every source. */
    private ArrayList<String> combined_source;

    /**
     * True when every condition's key has its required value in the given flags and properties.
     */
    public boolean conditionCheck(EventTracker flags) {
        if (conditions == null) {
            return true;
        }
        for (Map.Entry<String, String> condition : conditions.entrySet()) {
            if (flags == null || !condition.getValue().equals(flags.getString(condition.getKey()))) {
                return false;
            }
        }
        return true;
    }

    public MerchandizingCampaign mapContentWidgetToMerchandizingCampaign() {
        MerchandizingCampaign campaign = new MerchandizingCampaign();
        campaign.setType(type.name());
        campaign.cmsContentId = id;
        campaign.cmsSlug = slug;
        campaign.cmsCampaignName = title;
        campaign.cmsCampaignType = type.name();
        // the feed places and orders every campaign by its location; one without a section waits for the feed's end
        campaign.config.location = location != null ? location : new MerchandizingConfig.Location();
        setItems(campaign);
        return campaign;
    }

    /**
     * Writes the widget's items into a campaign: headline, body, button text, link and image.
     */
    public void setItems(MerchandizingCampaign campaign) {
        if (items == null) {
            return;
        }
        for (Item item : items) {
            if (item.name == null) {
                continue;
            }
            switch (item.name) {
                case headline:
                    campaign.headline = item.value;
                    break;
                case body:
                    campaign.content = item.value;
                    break;
                case cta_copy:
                    campaign.actionButton = item.value;
                    break;
                case cta_link:
                    campaign.deeplink = item.value;
                    break;
                case image:
                    campaign.cardBackgroundImage = item.image != null ? item.image.getLocation() : item.value;
                    break;
                default:
                    break;
            }
        }
    }

    public List<String> getCombinedSource() {
        return combined_source != null ? combined_source : Collections.emptyList();
    }

    /**
     * The location of the widget's image item, or null when it has none.
     */
    public String getImageUrl() {
        if (items != null) {
            for (Item item : items) {
                if (item.name == Item.Name.image && (item.image != null || item.value != null)) {
                    return item.image != null ? item.image.getLocation() : item.value;
                }
            }
        }
        return null;
    }

    public WineBuyableSolbeNor getWineBuyAble() {
        return wine_buyable;
    }

    public enum CampaignType {
        editorial_card_take_over, bazooka, article, editorial_card_take_under;
    }

    public enum WineBuyableSolbeNor {
        buyable, non_buyable, All;
    }

    /**
     * One named part of the widget: a text value, or an image.
     */
    public static class Item implements Serializable {
        public Name name;
        public String value;
        public WineImageBackend image;

        public enum Name {
            headline, image, cta_copy, body, cta_link, colors;
        }
    }
}
