package app.notification;

import compat.ChannelStorage;

/**
 * Holds the given ChannelStorage as passed; the constructor adds no checks.
 */
public final class ChannelStore implements ChannelStoreContract {
    public final ChannelStorage store;

    public ChannelStore(ChannelStorage store) {
        this.store = store;
    }
}
