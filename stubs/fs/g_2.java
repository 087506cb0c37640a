// Stand-in for the Split SDK's SplitClient (an experiments service: not rebuilt): with no split definitions every feature gets the "control" treatment, and tracked events stay on the device.
package fs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class g_2 {
    public final gs.a_2 key;
    public final h_2 config;
    public final Map<String, io.split.android.client.dtos.Split> splits;
    public final Map<String, Object> attributes = new HashMap<>();
    /** The events tracked, each its type and properties. */
    public final List<Object[]> events = new ArrayList<>();

    g_2(gs.a_2 key, h_2 config, Map<String, io.split.android.client.dtos.Split> splits) {
        this.key = key;
        this.config = config;
        this.splits = splits;
    }

    /** Tracks an event. */
    public boolean c(String eventType, Map<String, Object> properties) {
        events.add(new Object[]{eventType, new HashMap<>(properties)});
        return true;
    }

    /** The treatment of a feature: its default one, or "control" for an unknown feature. */
    public String d(String feature, Map<String, Object> attributes) {
        io.split.android.client.dtos.Split split = splits.get(feature);
        return split == null ? "control" : split.defaultTreatment;
    }

    /** Sets the attributes the treatments are computed with. */
    public boolean e(Map<String, Object> attributes) {
        this.attributes.putAll(attributes);
        return true;
    }

    /** Runs the task once the client is ready: with nothing to download, at once. */
    public void b(js.c_2 task) {
        task.a();
    }
}
