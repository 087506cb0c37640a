/*
 * Activity feed item that adds a type mapping and an untyped attached object to ActivityItemBase
 * fields.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;

public class ActivityItem extends ActivityItemBase {
    public enum Type {
        USER_RATED_WINE,
        USER_FOLLOWED_USER
    }

    private Object object;

    public ActivityItem() {
    }

    /**
     * Copies each field reference from baseItem, so shared objects such as context or statistics
     * are not duplicated.
     */
    public ActivityItem(ActivityItemBase baseItem) {
        id = baseItem.id;
        subject = baseItem.subject;
        subject_id = baseItem.subject_id;
        object_type = baseItem.object_type;
        object_id = baseItem.object_id;
        occurred_at = baseItem.occurred_at;
        context = baseItem.context;
        statistics = baseItem.statistics;
        user_context = baseItem.user_context;
        verb = baseItem.verb;
    }

    /**
     * Only two object type and verb pairs map to a Type; every other combination returns null, so
     * callers must handle null.
     */
    public Type getType() {
        if (object_type == ActivityObjectType.user_vintage && verb == ActivityVerb.reviewed) {
            return Type.USER_RATED_WINE;
        } else if (object_type == ActivityObjectType.user && verb == ActivityVerb.followed) {
            return Type.USER_FOLLOWED_USER;
        } else {
            return null;
        }
    }

    /**
     * Unchecked cast: a wrong T fails with ClassCastException where the caller assigns the result,
     * not here.
     */
    public <T> T getObject() {
        return (T) object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
