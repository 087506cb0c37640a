/*
 * Holds int identifiers for raw resources, which callers open by identifier rather than reading
 * them as values.
 */
package com.soltator.activityfeed;

public final class R$raw {
    public static final int ball_collision = 2131820544;
    public static final int cork_pop = 2131820545;
    public static final int glass_breaking = 2131820549;
    public static final int keep = 2131820550;
    public static final int mybeep = 2131820551;
    public static final int mybeep_hi = 2131820552;
    public static final int tc_data = 2131820554;

    /**
     * The private constructor blocks instantiation.
     */
    private R$raw() {
    }
}
