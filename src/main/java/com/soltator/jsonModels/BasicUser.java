/*
 * Serializable summary of a user: id, alias, image, the ratings and followers counts in
 * UserStatisticsBasic, relationship and visibility. WebSocketSearchResponsePayload carries a list
 * of these.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.WineImage;
import java.io.Serializable;

public class BasicUser implements Serializable {
    public long id;
    public String alias;
    public WineImage image;
    public UserStatisticsBasic userStatistics;
    public UserRelationship userRelationship;
    public UserVisibility visibility;
}
