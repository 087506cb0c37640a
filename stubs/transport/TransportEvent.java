// Stand-in for Google's transport event (datatransport is not served): name, times, payload and metadata.
package transport;

import java.util.HashMap;
import java.util.Map;

public final class TransportEvent {
    public final String transportName;
    public final long eventMillis;
    public final long uptimeMillis;
    public final byte[] payload;
    public final Map<String, String> metadata;

    TransportEvent(Builder builder) {
        this.transportName = builder.transportName;
        this.eventMillis = builder.eventMillis;
        this.uptimeMillis = builder.uptimeMillis;
        this.payload = builder.payload;
        this.metadata = new HashMap<>(builder.metadata);
    }

    public Builder toBuilder() {
        Builder builder = new Builder(transportName, eventMillis, uptimeMillis, payload);
        builder.metadata.putAll(metadata);
        return builder;
    }

    public static final class Builder {
        final String transportName;
        final long eventMillis;
        final long uptimeMillis;
        final byte[] payload;
        final Map<String, String> metadata = new HashMap<>();

        public Builder(String transportName, long eventMillis, long uptimeMillis, byte[] payload) {
            this.transportName = transportName;
            this.eventMillis = eventMillis;
            this.uptimeMillis = uptimeMillis;
            this.payload = payload;
        }

        public Builder addMetadata(String name, String value) {
            metadata.put(name, value);
            return this;
        }

        public TransportEvent build() {
            return new TransportEvent(this);
        }
    }
}
