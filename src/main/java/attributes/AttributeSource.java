package attributes;

import java.util.HashMap;
import java.util.Map;

/**
 * A set of named attributes that can be filled and read back whole.
 */
public class AttributeSource {
    private final Map<String, Object> attributes = new HashMap<>();

    public synchronized void putAll(Map<String, Object> values) {
        attributes.putAll(values);
    }

    public synchronized Map<String, Object> getAll() {
        return new HashMap<>(attributes);
    }
}
