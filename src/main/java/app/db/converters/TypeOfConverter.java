/*
 * Maps TypeOf to its constant name and back, keeping null as null. An unmatched name makes valueOf
 * throw IllegalArgumentException.
 */
package app.db.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import com.soltator.databasemanager.vivinomodels.TypeOf;

public final class TypeOfConverter implements PropertyConverter<TypeOf, String> {
    public final TypeOf convertToEntityProperty(String str) {
        if (str != null) {
            return TypeOf.valueOf(str);
        }
        return null;
    }

    public final String convertToDatabaseValue(TypeOf value) {
        return value != null ? value.name() : null;
    }
}
