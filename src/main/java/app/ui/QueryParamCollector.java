package app.ui;

import android.net.Uri;

import java.util.List;
import java.util.function.Consumer;

/** Adds each accepted query parameter name and its value in the {@link Uri} to a list. */
public final class QueryParamCollector<T> implements Consumer<T> {

    public final List<String> list;
    public final Uri uri;

    public QueryParamCollector(List<String> list, Uri uri) {
        this.list = list;
        this.uri = uri;
    }

    @Override
    public void accept(T value) {
        // A non-String value throws ClassCastException.
        String key = (String) value;
        // Each key adds two entries, name then value, so the list alternates. The value is null
        // when the key is absent from the URI.
        list.add(key);
        list.add(uri.getQueryParameter(key));
    }
}
