// Stands in for datatransport's LogResponse under its obfuscated name: the wait that the real LogResponse read (see n_2), as the field R8 made of its getter.
package c6;

public final class h_2 {
    /** The wait in milliseconds. */
    public final long a;

    public h_2(long nextRequestWaitMillis) {
        this.a = nextRequestWaitMillis;
    }
}
