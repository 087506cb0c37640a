/*
 * Stores a Uri as text after passing it through UrlUtils.withDefaultScheme, and parses it back
 * with Uri.parse.
 */
package app.db.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import android.net.Uri;

import app.misc.UrlUtils;

public final class UriConverter implements PropertyConverter<Uri, String> {
    public final String convertToDatabaseValue(Uri uri) {
        return UrlUtils.withDefaultScheme(uri.toString());
    }

    public final Uri convertToEntityProperty(String str) {
        try {
            return Uri.parse(str);
        } catch (IllegalArgumentException unused) {
            return null;
        }
    }
}
