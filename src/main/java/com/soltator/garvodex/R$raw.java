/*
 * Lists integer identifiers for raw resource files as compile-time constants that callers inline;
 * the private constructor prevents instances.
 */
package com.soltator.garvodex;

public final class R$raw {
    public static final int ball_collision = 2131820544;
    public static final int cork_pop = 2131820545;
    public static final int glass_breaking = 2131820549;
    public static final int keep = 2131820550;
    public static final int places_keep = 2131820553;
    public static final int tc_data = 2131820554;

    private R$raw() {
    }
}
