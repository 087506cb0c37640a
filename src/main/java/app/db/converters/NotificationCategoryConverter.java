/*
 * Maps NotificationCategory to its constant name. Reading ignores case and falls back to NONE.
 */
package app.db.converters;

import java.util.Locale;

import org.greenrobot.greendao.converter.PropertyConverter;

import com.soltator.databasemanager.othermodels.NotificationCategory;

public final class NotificationCategoryConverter implements PropertyConverter<NotificationCategory, String> {
    public final NotificationCategory convertToEntityProperty(String str) {
        if (str != null) {
            try {
                // Upper-casing with Locale.ROOT gives the same result on every device locale, so a
                // lower-case copy of a constant's name reads as that constant.
                return NotificationCategory.valueOf(str.toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException unused) {
            }
        }
        // Null text, or a name that matches no constant, yields NONE.
        return NotificationCategory.NONE;
    }

    public final String convertToDatabaseValue(NotificationCategory notificationCategory) {
        return notificationCategory.name();
    }
}
