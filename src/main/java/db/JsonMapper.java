package db;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns a plain database value (maps, lists, strings, numbers) into an object of the given type,
 * field by field.
 */
public final class JsonMapper {
    private static final Gson GSON = new Gson();

    /** @return the value as type, or null for a null value. */
    public static <T> T toObject(Object value, Type type) {
        if (value == null) {
            return null;
        }
        return GSON.fromJson(GSON.toJsonTree(value), type);
    }
}
