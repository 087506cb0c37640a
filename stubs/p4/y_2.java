// Stand-in for the attribution SDK's static entry points (the SDK is not served): one tracker per process.
package p4;

import java.util.Locale;

public final class y_2 {
    private static final j0_2 tracker = new j0_2();

    public static j0_2 f0() {
        return tracker;
    }

    /** A language code in the form the app stores: lower case, "" for none. */
    public static String O(String language) {
        return language == null ? "" : language.toLowerCase(Locale.ROOT);
    }
}
