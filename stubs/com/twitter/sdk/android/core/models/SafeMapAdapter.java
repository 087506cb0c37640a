// Stand-in for Twitter Kit's SafeMapAdapter (Twitter Kit is not served): a missing map in a reply reads as an empty, read-only map.
package com.twitter.sdk.android.core.models;

import java.util.Collections;
import java.util.Map;

public class SafeMapAdapter extends SafeListAdapter {
    @Override
    protected boolean handles(Class<?> rawType) {
        return Map.class.isAssignableFrom(rawType);
    }

    @Override
    protected Object safe(Object value) {
        return value == null ? Collections.emptyMap() : Collections.unmodifiableMap((Map<?, ?>) value);
    }
}
