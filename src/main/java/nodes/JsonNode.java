package nodes;

import java.util.AbstractMap;
import java.util.Map;

/**
 * The data of one database node: its key and its plain value.
 */
public final class JsonNode {
    public final Map.Entry<String, Object> data;

    public JsonNode(String key, Object value) {
        this.data = new AbstractMap.SimpleImmutableEntry<>(key, value);
    }
}
