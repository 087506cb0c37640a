/*
 * Maps NotificationActivityType to its constant name and treats null as NONE in both directions,
 * so this converter never writes null to the column.
 */
package app.db.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import com.soltator.databasemanager.othermodels.NotificationActivityType;

public final class NotificationActivityTypeConverter implements PropertyConverter<NotificationActivityType, String> {
    public final String convertToDatabaseValue(NotificationActivityType notificationActivityType) {
        if (notificationActivityType == null) {
            return NotificationActivityType.NONE.name();
        }
        return notificationActivityType.name();
    }

    public final NotificationActivityType convertToEntityProperty(String str) {
        if (str != null) {
            // An unmatched name is not caught here, so valueOf throws IllegalArgumentException.
            return NotificationActivityType.valueOf(str);
        }
        return NotificationActivityType.NONE;
    }
}
