package com.soltator.restmanager.vivinomodels;

import app.misc.WineMetadata;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;

/**
 * A user as the backend sends it, with images, the relationship to the signed-in user and
 * statistics.
 */
public class UserBackend extends User {
    public WineImageBackend image;
    public WineImageBackend background_image;
    public UserRelationship relationship;
    public UserStatistics statistics;
    public String email;
    public String first_name;
    public String last_name;
    /** The session the backend opens for a user it has just created. */
    public com.soltator.restmanager.jsonModels.OAuth oauth;

    /** The counts the backend sent; a user it sent without them reads the stored ones. */
    @Override
    public UserStatistics getUserStatistics() {
        return statistics != null ? statistics : super.getUserStatistics();
    }

    /** The relationship the backend sent; a user it sent without one reads the stored one. */
    @Override
    public UserRelationship getUserRelationship() {
        return relationship != null ? relationship : super.getUserRelationship();
    }

    /**
     * The user's counts as analytics reads them; counts the backend did not send stay null.
     */
    public WineMetadata toUserAnalysis() {
        WineMetadata metadata = new WineMetadata();
        if (statistics != null) {
            metadata.ratingCount = statistics.getRatings_count();
            metadata.wishWineCount = statistics.getWishlist_count();
        }
        return metadata;
    }
}
