package app.misc;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * The values of an address field's list entry (its code and its name), one after the other.
 */
public final class EntryFlattener implements Function<Map<String, String>, Stream<String>> {
    public static final EntryFlattener INSTANCE = new EntryFlattener();

    @Override
    public Stream<String> apply(Map<String, String> entry) {
        return entry.values().stream();
    }
}
