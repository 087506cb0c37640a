/*
 * Holds one shared Gson with default settings in a public static field.
 */
package app.db.converters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonHolder {
    public static Gson GSON = new GsonBuilder().create();
}
