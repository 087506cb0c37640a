/*
 * Feed story of one Type with one or more Activity entries; its item id is taken from the first
 * activity.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.Activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.ui.adapters.ItemAdapter;

public class TopStory implements Serializable, ItemAdapter.Item {

    public enum Type {
        /**
         * Each constant carries the name used when tracking this story type.
         */
        AMAZING_WINE("High rating"),
        CELEBRATE_USER("Milestone"),
        RATED_SAME_WINE("Same wines"),
        POPULAR_REVIEW("Popular review"),
        CRAZY("Scan crazy");

        private final String trackingTypeName;

        Type(String trackingTypeName) {
            this.trackingTypeName = trackingTypeName;
        }

        public String getTrackingTypeName() {
            return trackingTypeName;
        }
    }

    public Type type;
    /**
     * Capacity of one suits the single-activity constructor.
     */
    public List<Activity> activityItems = new ArrayList<>(1);

    public TopStory(Type type, Activity activity) {
        this.type = type;
        activityItems.add(activity);
    }

    /**
     * Replaces the default list with the given one, which is stored as passed.
     */
    public TopStory(Type type, List<Activity> activityItems) {
        this.type = type;
        this.activityItems = activityItems;
    }
    
    @Override
    public long getItemId() {
        // Throws if the list is empty or null, so every story needs at least one activity.
        return activityItems.get(0).getId();
    }
}
