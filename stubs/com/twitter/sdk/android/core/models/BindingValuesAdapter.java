// Stand-in for Twitter Kit's BindingValuesAdapter (Twitter Kit is not served): reads a card's binding values as plain values.
package com.twitter.sdk.android.core.models;

import app.authmodels.BindingValueSet;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class BindingValuesAdapter implements JsonDeserializer<BindingValueSet> {
    @Override
    public BindingValueSet deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Map<String, Object> values = new HashMap<>();
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                values.put(entry.getKey(), context.deserialize(entry.getValue(), Object.class));
            }
        }
        return new BindingValueSet(values);
    }
}
