// Stand-in for Okio's Buffer under its obfuscated name, wrapping okio.Buffer.
package jw;

import okio.Buffer;

public final class f_2 {
    public final Buffer real = new Buffer();

    /** Reads all of the buffer as UTF-8 text. */
    public String U() {
        return real.readUtf8();
    }
}
