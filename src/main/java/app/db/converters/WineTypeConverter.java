/*
 * Maps WineType to its integer number() for storage, and reads it back by letting Gson decode the
 * number's text as a WineType.
 */
package app.db.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.WineType;

public final class WineTypeConverter implements PropertyConverter<WineType, Integer> {
    public final WineType convertToEntityProperty(Integer num) {
        WineType wineType;
        if (num != null) {
            WineType parsed = (WineType) new Gson().fromJson(num.toString(), WineType.class);
            // Null input, or a number that Gson matches to no constant, gives WineType.UNKNOWN
            // instead of null.
            wineType = parsed != null ? parsed : WineType.UNKNOWN;
        } else {
            wineType = WineType.UNKNOWN;
        }
        return wineType;
    }

    public final Integer convertToDatabaseValue(WineType wineType) {
        return wineType.number();
    }
}
