// Stands in for Scarlet's Gson message adapter (not served) under its obfuscated name.
package wk;

public final class a_2 {

    /** The adapter's factory, as the socket services' builders add it. */
    public static final class a_3 {
    }
}
