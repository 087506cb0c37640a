// Stands in for datatransport's TransportContext under its obfuscated name (the context that the app's copy of WorkInitializer schedules), handing on to the real one (com.google.android.datatransport.runtime.TransportContext).
package d6;

import com.google.android.datatransport.runtime.TransportContext;

public final class q_2 {
    public final TransportContext a;

    public q_2(TransportContext context) {
        this.a = context;
    }
}
