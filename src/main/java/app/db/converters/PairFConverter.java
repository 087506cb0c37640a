/*
 * Stores a PairF as its two floats joined by a comma and splits them apart again when reading.
 */
package app.db.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import com.soltator.models.PairF;

public final class PairFConverter implements PropertyConverter<PairF, String> {
    public final PairF convertToEntityProperty(String str) {
        if (str != null) {
            String[] split = str.split(",");
            // Only the first two parts are read, so "1.5,2.0" gives first 1.5 and second 2.0.
            return PairF.create(Float.parseFloat(split[0]), Float.parseFloat(split[1]));
        }
        return null;
    }

    public final String convertToDatabaseValue(PairF pairF) {
        return pairF.first + "," + pairF.second;
    }
}
