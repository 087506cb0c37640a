// Stand-in for Firebase Performance's Trace: records its start and stop times, attributes and metrics locally.
package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Firebase Performance, putAttribute skips the library's checks on names, values and count,
 * and stop only records the time, sending nothing.
 */
public final class Trace {
    public final String name;
    public final Map<String, String> attributes = new HashMap<>();
    public final Map<String, Long> metrics = new HashMap<>();
    public long startTime;
    public long stopTime;

    public Trace(String name) {
        this.name = name;
    }

    public static Trace create(String name) {
        return new Trace(name);
    }

    /** Same as create. */
    public static Trace e(String name) {
        return new Trace(name);
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void stop() {
        stopTime = System.currentTimeMillis();
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public void incrementMetric(String metric, long by) {
        metrics.merge(metric, by, Long::sum);
    }
}
