/*
 * Pairs a census segment configuration with a label string as one immutable value.
 */
package app.checkout.state;

import com.soltator.models.CensusSegmentConfig;

public final class CensusSegment2 {
    public final CensusSegmentConfig config;
    public final String label;

    public CensusSegment2(CensusSegmentConfig config, String label) {
        this.config = config;
        this.label = label;
    }
}
