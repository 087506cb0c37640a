/*
 * Maps an ActivityVerb to its constant name for a text column and back. A null value stays null in
 * both directions, and a stored name that matches no constant makes valueOf throw
 * IllegalArgumentException.
 */
package app.db.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import com.soltator.databasemanager.othermodels.ActivityVerb;

public final class ActivityVerbConverter implements PropertyConverter<ActivityVerb, String> {
    public final String convertToDatabaseValue(ActivityVerb activityVerb) {
        if (activityVerb == null) {
            return null;
        }
        return activityVerb.name();
    }

    public final ActivityVerb convertToEntityProperty(String str) {
        if (str != null) {
            return ActivityVerb.valueOf(str);
        }
        return null;
    }
}
