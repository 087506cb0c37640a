package app.db.converters;

import java.util.List;

/**
 * Stores a list of String as JSON through the generic JsonConverter base.
 */
public final class StringListTypeConverter extends JsonConverter<List<String>> {
}
