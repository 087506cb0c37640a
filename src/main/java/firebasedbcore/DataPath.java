package firebasedbcore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A database path split into its keys; empty segments ("a//b", a leading or trailing "/") are dropped.
 */
public final class DataPath {
    public final List<String> keys;

    public DataPath(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        this.keys = Collections.unmodifiableList(parts);
    }

    /** @return the last key, or null for the root. */
    public String getKey() {
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }

    @Override
    public String toString() {
        return "/" + String.join("/", keys);
    }
}
