// Stand-in for the Split SDK's SplitClientConfig (Split is not served): refresh rates, traffic type and impressions.
package fs;

public final class h_2 {
    public final int featuresRefreshRate;
    public final int segmentsRefreshRate;
    public final boolean labelsEnabled;
    public final String trafficType;
    public final long impressionsRefreshRate;

    h_2(a_2 builder) {
        this.featuresRefreshRate = builder.b;
        this.segmentsRefreshRate = builder.c;
        this.labelsEnabled = builder.g;
        this.trafficType = builder.f;
        this.impressionsRefreshRate = builder.e;
    }

    public static final class a_2 {
        /** Feature refresh rate in seconds. */
        public int b;
        /** Segment refresh rate in seconds. */
        public int c;
        /** Impressions refresh rate in seconds. */
        public long e;
        /** Traffic type of the events. */
        public String f;
        /** Whether impression labels are sent. */
        public boolean g;

        public h_2 a() {
            return new h_2(this);
        }
    }
}
