package com.soltator.restmanager.vivinomodels;

import com.google.gson.Gson;
import com.soltator.databasemanager.vivinomodels.Merchant;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A merchant as the backend sends it, with its image, legal links and shipping options.
 */
public class MerchantBackend extends Merchant implements Serializable {
    public ShippingOptions shipping_options;
    public boolean hidden;
    public WineImageBackend image;
    public String impressum_url;
    public String tos_url;
    public int status;
    public String description;
    public String shipping_estimate;

    public int getStatus() {
        return status;
    }

    /**
     * A deep copy, made through JSON, that can be saved without touching this merchant.
     */
    public MerchantBackend getCopy() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), MerchantBackend.class);
    }

    public String getShipping_estimate() {
        return shipping_estimate;
    }

    public String getDescription() {
        return description;
    }

    public static class ShippingOptions implements Serializable {
        public IcePacksBackend ice_packs;
        public ArrayList<OptionBackend> delivery_instructions;
        public boolean delivery_instructions_required;
    }
}
