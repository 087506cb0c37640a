/*
 * Extends Grape with the detail fields of a grape deep-dive response, each bound to a JSON key by
 * SerializedName. The getters for the list fields and for userOpinion replace a null field with a
 * new empty ArrayList or a new UserOpinion and store it. Callers can therefore iterate or read
 * these without null checks, and later calls return that same stored instance. The scalar and
 * string getters return the raw field, so an int whose key was absent reads as 0 and a string
 * reads as null.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.restmanager.vivinomodels.FoodBackend;
import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.util.ArrayList;

public class GrapeDeepdive extends Grape {
    /**
     * A separate serialVersionUID for this subclass, kept fixed so that serialized deep-dive
     * objects stay compatible.
     */
    private static final long serialVersionUID = 7866543807510590942L;
    @SerializedName(value="acidity")
    public int acidity;
    @SerializedName(value="acidity_description")
    public String acidityDescription;
    @SerializedName(value="aliases")
    public ArrayList<Grape> aliases;
    @SerializedName(value="body")
    public int body;
    @SerializedName(value="body_description")
    public String bodyDescription;
    @SerializedName(value="color")
    public int color;
    @SerializedName(value="description")
    public String description;
    @SerializedName(value="flavor_profile")
    public String flavorProfile;
    @SerializedName(value="food")
    public ArrayList<FoodBackend> food;
    @SerializedName(value="main_region")
    public RegionBackend mainRegion;
    @SerializedName(value="originating_grapes")
    public ArrayList<Grape> originatingGrapes;
    @SerializedName(value="top_countries_of_use")
    public ArrayList<TopCountriesOfUse> topCountriesOfUse;
    @SerializedName(value="top_types")
    public ArrayList<TopTypes> topTypes;
    @SerializedName(value="user_opinion")
    public UserOpinion userOpinion;

    /**
     * A response without aliases gets an empty list that is kept on the object, so adding to the
     * returned list changes this grape's aliases.
     */
    public ArrayList<Grape> getAliases() {
        if (this.aliases == null) {
            this.aliases = new ArrayList();
        }
        return this.aliases;
    }

    public int getAcidity() {
        return this.acidity;
    }

    public String getAcidityDescription() {
        return this.acidityDescription;
    }

    public int getBody() {
        return this.body;
    }

    public String getBodyDescription() {
        return this.bodyDescription;
    }

    public int getColor() {
        return this.color;
    }

    public String getDescription() {
        return this.description;
    }

    public String getFlavorProfile() {
        return this.flavorProfile;
    }

    public ArrayList<FoodBackend> getFood() {
        if (this.food == null) {
            this.food = new ArrayList();
        }
        return this.food;
    }

    /**
     * Unlike the list getters, this returns mainRegion as it is, so it can be null.
     */
    public RegionBackend getMainRegion() {
        return this.mainRegion;
    }

    public ArrayList<Grape> getOriginatingGrapes() {
        if (this.originatingGrapes == null) {
            this.originatingGrapes = new ArrayList();
        }
        return this.originatingGrapes;
    }

    public ArrayList<TopCountriesOfUse> getTopCountriesOfUse() {
        if (this.topCountriesOfUse == null) {
            this.topCountriesOfUse = new ArrayList();
        }
        return this.topCountriesOfUse;
    }

    public ArrayList<TopTypes> getTopTypes() {
        if (this.topTypes == null) {
            this.topTypes = new ArrayList();
        }
        return this.topTypes;
    }

    /**
     * When the key was missing, a default UserOpinion is built with its no-arg constructor and
     * cached on the field.
     */
    public UserOpinion getUserOpinion() {
        if (this.userOpinion == null) {
            this.userOpinion = new UserOpinion();
        }
        return this.userOpinion;
    }
}
