package dto;

import java.util.HashMap;

/**
 * The service's answer with the case form's default values, by field name.
 */
public final class DefaultValuesRequest extends HashMap<String, Object> {
}
