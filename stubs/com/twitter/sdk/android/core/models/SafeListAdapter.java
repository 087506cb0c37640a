// Stand-in for Twitter Kit's SafeListAdapter (Twitter Kit is not served): a missing list in a reply reads as an empty, read-only list.
package com.twitter.sdk.android.core.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class SafeListAdapter implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        if (!handles(type.getRawType())) {
            return null;
        }
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T read(JsonReader in) throws IOException {
                return (T) safe(delegate.read(in));
            }
        };
    }

    /** Whether the type is one this factory guards. */
    protected boolean handles(Class<?> rawType) {
        return List.class.isAssignableFrom(rawType);
    }

    /** The value as read, or an empty one for null, read-only either way. */
    protected Object safe(Object value) {
        return value == null ? Collections.emptyList() : Collections.unmodifiableList((List<?>) value);
    }
}
