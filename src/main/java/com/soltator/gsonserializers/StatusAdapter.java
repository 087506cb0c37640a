/*
 * Reads and writes Status as a bare JSON string. serialize uses toString(). deserialize looks the
 * string up with Status.mapFrom and substitutes Status.Unknown when that returns null, so an
 * unrecognized value does not fail parsing.
 */
package com.soltator.gsonserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.soltator.jsonModels.Status;

import java.lang.reflect.Type;

public class StatusAdapter implements JsonSerializer<Status>, JsonDeserializer {

    @Override
    public final JsonElement serialize(Status status, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(status.toString());
    }

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    	Status s = Status.mapFrom(json.getAsString());
    	return s != null ? s : Status.Unknown; 
    }
}
