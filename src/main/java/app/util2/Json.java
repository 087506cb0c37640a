package app.util2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Holder class for JSON manipulation helpers
 */
public final class Json {

    /**
     * Volatile so a reader of the double-checked lazy init never sees a partly built Gson.
     */
    public static volatile Gson lazyGson;
    public static final Gson gson;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        gson = builder.create();
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static String toJsonLazy(Object object) {
        if (lazyGson == null) {
            synchronized (Json.class) {
                if (lazyGson == null) {
                    // Built with default settings, unlike the eager gson field.
                    lazyGson = new GsonBuilder().create();
                }
            }
        }
        return lazyGson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
        return gson.fromJson(json, classOfT);
    }

    public static Map<String, Object> parseMap(String json, Type type) {
        Map<String, Object> dataMap = gson.fromJson(json, type);
        // Whole-number doubles become integers.
        for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
            if ((entry.getValue() instanceof Double)
                    && ((Double) entry.getValue() % 1 == 0)) {
                // Gson reads untyped JSON numbers as Double. Example: 3.0 becomes 3, 2.5 stays.
                // Only top-level values change; outside the int range they become longs, and
                // outside the long range they stay doubles.
                Double value = (Double) entry.getValue();
                if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
                    entry.setValue(value.intValue());
                } else if (value >= Long.MIN_VALUE && value < Long.MAX_VALUE) {
                    entry.setValue(value.longValue());
                }
            }
        }
        return dataMap;
    }

}
