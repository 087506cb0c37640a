/*
 * Maps MatchStatus to its constant name and back.
 */
package app.db.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import com.soltator.databasemanager.othermodels.MatchStatus;

public final class MatchStatusConverter implements PropertyConverter<MatchStatus, String> {
    public final MatchStatus convertToEntityProperty(String str) {
        if (str != null) {
            return MatchStatus.valueOf(str);
        }
        // A null column reads as MatchStatus.None instead of null, while a null value is still
        // written as null.
        return MatchStatus.None;
    }

    public final String convertToDatabaseValue(MatchStatus value) {
        return value != null ? value.name() : null;
    }
}
