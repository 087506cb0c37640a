/*
 * Maps RequestStatusType to its constant name and back, keeping null as null in both directions. A
 * stored name that matches no constant makes valueOf throw IllegalArgumentException.
 */
package app.db.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import com.soltator.databasemanager.othermodels.RequestStatusType;

public final class RequestStatusTypeConverter implements PropertyConverter<RequestStatusType, String> {
    public final String convertToDatabaseValue(RequestStatusType requestStatusType) {
        if (requestStatusType == null) {
            return null;
        }
        return requestStatusType.name();
    }

    public final RequestStatusType convertToEntityProperty(String str) {
        if (str != null) {
            return RequestStatusType.valueOf(str);
        }
        return null;
    }
}
