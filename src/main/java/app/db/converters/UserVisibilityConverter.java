/*
 * Maps UserVisibility to its constant name and back, keeping null as null in both directions. A
 * stored name that matches no constant makes valueOf throw IllegalArgumentException.
 */
package app.db.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import com.soltator.databasemanager.othermodels.UserVisibility;

public final class UserVisibilityConverter implements PropertyConverter<UserVisibility, String> {
    public final String convertToDatabaseValue(UserVisibility userVisibility) {
        if (userVisibility == null) {
            return null;
        }
        return userVisibility.name();
    }

    public final UserVisibility convertToEntityProperty(String str) {
        if (str != null) {
            return UserVisibility.valueOf(str);
        }
        return null;
    }
}
