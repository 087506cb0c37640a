/*
 * Reads a Source from its constant name, and gives null for null text or for any name that valueOf
 * rejects.
 */
package app.db.converters;

import com.soltator.databasemanager.vivinomodels.Source;

public final class SourceConverter {
    public final Source convertToEntityProperty(String str) {
        if (str != null) {
            try {
                return Source.valueOf(str);
            } catch (Exception unused) {
            }
        }
        return null;
    }
}
