package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.jsonModels.ActivityItemBase;
import java.io.Serializable;

/**
 * A review as the backend sends it, with its author and activity.
 */
public class ReviewBackend extends Review implements Serializable {
    public ActivityItemBase activity;
    public UserBackend user;
}
