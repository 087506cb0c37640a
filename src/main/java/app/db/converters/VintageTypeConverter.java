/*
 * Turns a stored Integer into a VintageType by letting Gson decode the number's text as that enum;
 * null gives null.
 */
package app.db.converters;

import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.VintageType;

public final class VintageTypeConverter {
    public final VintageType convertToDatabaseValue(Integer num) {
        if (num != null) {
            return (VintageType) new Gson().fromJson(num.toString(), VintageType.class);
        }
        return null;
    }
}
