// Stand-in for Firebase Performance's gauge manager: keeps the gauge metadata it is handed, per process state.
package com.google.firebase.perf.session.gauges;

import java.util.EnumMap;
import java.util.Map;

import app.perf.AppProcessState;

public final class GaugeManager {
    public final Map<AppProcessState, String> metadata = new EnumMap<>(AppProcessState.class);

    /** Records the gauge metadata (JSON) for the process state. */
    public static void c(GaugeManager manager, String gaugeMetadataJson, AppProcessState state) {
        synchronized (manager) {
            manager.metadata.put(state, gaugeMetadataJson);
        }
    }
}
