// Stands in for Scarlet's Gson message adapter under its obfuscated name (message-adapter-gson 0.1.12 is served, but only the real Scarlet uses it, and Scarlet can't run the app's socket services here: see ok.f_2).
package wk;

public final class a_2 {

    /** The adapter's factory, as the socket services' builders add it. */
    public static final class a_3 {
    }
}
