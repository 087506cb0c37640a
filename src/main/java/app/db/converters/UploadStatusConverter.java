/*
 * Maps UploadStatus to its constant name and back, keeping null as null in both directions. An
 * unmatched stored name makes valueOf throw IllegalArgumentException.
 */
package app.db.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import com.soltator.databasemanager.othermodels.UploadStatus;

public final class UploadStatusConverter implements PropertyConverter<UploadStatus, String> {
    public final UploadStatus convertToEntityProperty(String str) {
        if (str != null) {
            return UploadStatus.valueOf(str);
        }
        return null;
    }

    public final String convertToDatabaseValue(UploadStatus value) {
        return value != null ? value.name() : null;
    }
}
