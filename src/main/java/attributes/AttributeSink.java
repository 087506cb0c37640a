package attributes;

import java.util.Map;

/**
 * Where attributes read from a source are added.
 */
public class AttributeSink extends AttributeSource {
    public void addAll(Map<String, Object> values) {
        putAll(values);
    }
}
