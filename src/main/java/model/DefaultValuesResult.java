package model;

import java.util.Map;

/**
 * The case form's default values, by field name.
 */
public final class DefaultValuesResult {
    public final Map<String, Object> values;

    public DefaultValuesResult(Map<String, Object> values) {
        this.values = values;
    }
}
