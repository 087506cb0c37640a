/*
 * Stores an AnalyticsSource by its constant name, and null maps to null in both directions.
 */
package app.db.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import app.analytics.AnalyticsSource;

public final class EnumStringConverter implements PropertyConverter<AnalyticsSource, String> {
    public final String convertToDatabaseValue(AnalyticsSource analyticsSource) {
        if (analyticsSource == null) {
            return null;
        }
        return analyticsSource.name();
    }

    public final AnalyticsSource convertToEntityProperty(String str) {
        if (str != null) {
            try {
                // Any failure from valueOf, such as a name that matches no constant, is swallowed,
                // so the read yields null instead of throwing.
                return AnalyticsSource.valueOf(str);
            } catch (Exception unused) {
            }
        }
        return null;
    }
}
