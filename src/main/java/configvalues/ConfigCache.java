package configvalues;

import n8.l_2;
import n8.o_2;

/**
 * Holds the latest remote config entry of one kind (fetched, activated or defaults).
 */
public final class ConfigCache {
    private RemoteConfigEntry entry;

    /** @return a task holding the current entry, which may be null. */
    public synchronized l_2<RemoteConfigEntry> b() {
        return o_2.forResult(entry);
    }

    public synchronized RemoteConfigEntry current() {
        return entry;
    }

    public synchronized l_2<RemoteConfigEntry> put(RemoteConfigEntry newEntry) {
        entry = newEntry;
        return o_2.forResult(newEntry);
    }
}
