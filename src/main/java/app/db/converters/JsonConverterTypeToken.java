/*
 * Captures a raw type for Gson through TypeToken and adds no members of its own.
 */
package app.db.converters;

import com.google.gson.reflect.TypeToken;

public final class JsonConverterTypeToken extends TypeToken {
}
