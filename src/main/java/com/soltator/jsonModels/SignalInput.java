package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.Map;

/**
 * A taste signal sent to the backend: its name, the object it is about and optional details.
 */
public class SignalInput implements Serializable {
    public SignalType.Name type_name;
    public long value;
    public Map<String, Object> metadata;

    public SignalInput(SignalType.Name typeName, long value) {
        this(typeName, value, null);
    }

    public SignalInput(SignalType.Name typeName, long value, Map<String, Object> metadata) {
        this.type_name = typeName;
        this.value = value;
        this.metadata = metadata;
    }
}
