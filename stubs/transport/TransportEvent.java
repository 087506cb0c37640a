// Stands in for datatransport's EventInternal under the name the app's copy of the event store calls, handing on to the real one (com.google.android.datatransport.runtime.EventInternal).
package transport;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;

public final class TransportEvent {
    public final EventInternal event;

    public TransportEvent(EventInternal event) {
        this.event = event;
    }

    public Builder toBuilder() {
        return new Builder(event.toBuilder());
    }

    public static final class Builder {
        final EventInternal.Builder builder;

        Builder(EventInternal.Builder builder) {
            this.builder = builder;
        }

        /** An event as a row of the events table holds it: name, times, and the payload in its encoding. */
        public Builder(String transportName, long eventMillis, long uptimeMillis, Encoding encoding, byte[] payload) {
            this(EventInternal.builder().setTransportName(transportName).setEventMillis(eventMillis).setUptimeMillis(uptimeMillis)
                    .setEncodedPayload(new EncodedPayload(encoding, payload)));
        }

        public Builder addMetadata(String name, String value) {
            builder.addMetadata(name, value);
            return this;
        }

        public TransportEvent build() {
            return new TransportEvent(builder.build());
        }
    }
}
