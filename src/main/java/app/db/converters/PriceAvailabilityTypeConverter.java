/*
 * Maps PriceAvailabilityType to and from its constant name. Null text reads as null, and an
 * unmatched name makes valueOf throw IllegalArgumentException.
 */
package app.db.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;

public final class PriceAvailabilityTypeConverter implements PropertyConverter<PriceAvailabilityType, String> {
    public final String convertToDatabaseValue(PriceAvailabilityType priceAvailabilityType) {
        return priceAvailabilityType.name();
    }

    public final PriceAvailabilityType convertToEntityProperty(String str) {
        if (str != null) {
            return PriceAvailabilityType.valueOf(str);
        }
        return null;
    }
}
