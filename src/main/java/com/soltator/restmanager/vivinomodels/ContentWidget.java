package com.soltator.restmanager.vivinomodels;

import java.util.Map;
import java.util.HashMap;
import java.util.ArrayList;
import app.misc.EventTracker;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import java.io.Serializable;

public class ContentWidget implements Serializable {
    public long id;
    public CampaignType type;
    /** The screen the widget is meant for, such as "app_launch". */
    public String page;
    public String name;
    public String slug;
    public String headline;
    public String subheader;
    public String pitch;
    public String content;
    public String action_button;
    public String deeplink;
    public String explore_query;
    public String image_url;
    public ArrayList<Long> vintages;
    public WineBuyableSolbeNor wine_buyable;
    /** Flag or property keys with the value each must have for the widget to show. */
    public HashMap<String, String> conditions;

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
        campaign.cmsCampaignName = name;
        campaign.cmsCampaignType = type.name();
        campaign.headline = headline;
        campaign.subheader = subheader;
        campaign.pitch = pitch;
        campaign.actionButton = action_button;
        campaign.deeplink = deeplink;
        campaign.exploreQuery = explore_query;
        campaign.cardBackgroundImage = image_url;
        setItems(campaign);
        return campaign;
    }

    /**
     * Hands the widget's content and vintages to a campaign that already exists.
     */
    public void setItems(MerchandizingCampaign campaign) {
        campaign.content = content;
        campaign.vintages = vintages;
    }

    public String getImageUrl() {
        return image_url;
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
}
