/*
 * Gson factory that wraps the adapter for one exact class in a JsonElementDelegatingAdapter, which
 * receives both the normal delegate adapter and Gson's JsonElement adapter.
 */
package com.soltator.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import app.http.JsonElementDelegatingAdapter;

public abstract class CustomNullsTypeAdapterFactory<C> implements TypeAdapterFactory {
    public final Class<C> rawType;

    public CustomNullsTypeAdapterFactory(Class<C> rawType) {
        this.rawType = rawType;
    }

    // Only handles the configured raw type; other types fall through to the remaining factories
    @Override
    @SuppressWarnings({"unchecked"})
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        TypeAdapter<T> ret = null;
        if (type.getRawType() == rawType) {
            // getDelegateAdapter skips this factory, which avoids recursion. The raw-type test
            // uses ==, so subclasses of rawType are not wrapped.
            ret = (TypeAdapter<T>)new JsonElementDelegatingAdapter(gson.getDelegateAdapter(this, type), gson.getAdapter(JsonElement.class));
        }
        return ret;
    }
}
