// Stand-in for datatransport's metrics of one log source (the served transport-runtime 2.2.6 and 3.0.0 have none; the versions that do, 3.1 on, such as the app's 3.1.5, are not served).
package metrics;

import java.util.List;

public final class LogSourceMetrics {
    public final String logSource;
    public final List<DroppedEventCount> droppedEvents;

    public LogSourceMetrics(String logSource, List<DroppedEventCount> droppedEvents) {
        this.logSource = logSource;
        this.droppedEvents = droppedEvents;
    }
}
