// Stand-in for Firebase components' LazySet: providers queue until the set is first read, then their values are kept.
package components;

import java.util.HashSet;
import java.util.Set;

import inject.ValueProvider;

public final class DeferredProviderSet {
    /** Providers added before the values were read. */
    public final Set<ValueProvider> pendingProviders = new HashSet<>();
    /** The values, null until first read. */
    public Set<Object> values;

    public synchronized Set<Object> get() {
        if (values == null) {
            values = new HashSet<>();
            for (ValueProvider provider : pendingProviders) {
                values.add(provider.get());
            }
            pendingProviders.clear();
        }
        return values;
    }
}
