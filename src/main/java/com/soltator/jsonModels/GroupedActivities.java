/*
 * One ActivityItemBase story, followed by a list of ActivityItem entries grouped under it.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupedActivities implements Serializable {
    public ActivityItemBase story;
    public ArrayList<ActivityItem> activityItems;
}
