// Stand-in for datatransport's LogResponse under its obfuscated name: how long to wait before the next upload.
package c6;

public final class h_2 {
    /** The wait in milliseconds. */
    public final long a;

    public h_2(long nextRequestWaitMillis) {
        this.a = nextRequestWaitMillis;
    }
}
