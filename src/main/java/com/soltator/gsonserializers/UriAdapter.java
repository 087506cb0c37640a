/*
 * Stores android.net.Uri values as JSON strings. Writing uses uri.toString() as it is. Reading
 * passes the string through UrlUtils.withDefaultScheme before Uri.parse, so the read path has a
 * step that the write path lacks.
 */
package com.soltator.gsonserializers;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import app.misc.UrlUtils;

public class UriAdapter implements JsonSerializer<Uri>, JsonDeserializer {

    @Override
    public final JsonElement serialize(Uri uri, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(uri.toString());
    }

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return Uri.parse(UrlUtils.withDefaultScheme(json.getAsString()));
    }
}
