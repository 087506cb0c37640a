// Stand-in for Google's transport metrics of one log source (datatransport is not served).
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
